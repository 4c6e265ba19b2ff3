/*
 * Reports whether a scrollable view has reached its bottom.
 */
package com.valtaren.views.refresh;

public interface OnBottomLoadMoreTime {
	/**
	 * 控件是否滚动到底部
	 * */
	public boolean isBottom();

}
