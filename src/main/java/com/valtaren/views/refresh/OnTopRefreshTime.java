package com.valtaren.views.refresh;

/**
 * 实现该接口可动态改变where  是否是滑动到顶部
 * */
public interface OnTopRefreshTime {
	/**
	 * 控件是否滚动到顶部
	 * */
	public boolean isTop();
}
