package com.valtaren.views.refresh;

/**
 * 刷新状态，由XRefreshHeaderViewBase.setState接收
 */
public enum XRefreshViewState {
}
