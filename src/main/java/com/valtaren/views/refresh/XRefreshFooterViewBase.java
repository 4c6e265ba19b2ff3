/*
 * Empty marker type for footer views; it declares no methods.
 */
package com.valtaren.views.refresh;

public interface XRefreshFooterViewBase {
}
