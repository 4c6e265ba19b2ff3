/*
 * Holds the signed vertical pull offset: positive means the header is pulled down, negative means
 * the footer is pulled up.
 */
package com.valtaren.views.refresh;

public class XRefreshHolder {
	/**=0表示底部隐藏，因此=0不表示刷新模块藏没藏 <br>
	 * >0 头部弹出x距离 <br>
	 * <0底部滑出x距离*/
	public int mOffsetY;

	public void move(int deltaY) {
		mOffsetY += deltaY;
	}

	public boolean hasHeaderPullDown(){
		return mOffsetY > 0;
	}

	public boolean hasFooterPullUp(){
		return mOffsetY < 0;
	}
	
}
