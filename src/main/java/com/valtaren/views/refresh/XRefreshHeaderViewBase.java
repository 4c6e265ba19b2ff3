/*
 * Contract for refresh headers: take state changes and the last refresh time, and report content
 * height.
 */
package com.valtaren.views.refresh;

public interface XRefreshHeaderViewBase {

    /**
     * 设置刷新状态
     * */
    public void setState(XRefreshViewState state);

    /**
     * 设置刷新时间
     * */
    public void setRefreshTime(long refreshTime);

    /**
     * 得到布局高度
     * */
    public int getHeaderContentHeight();
}
