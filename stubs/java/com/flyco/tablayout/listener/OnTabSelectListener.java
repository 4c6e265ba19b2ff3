/*
 * Stand-in for the tab layout library, which no registry here serves: only what this app uses.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
