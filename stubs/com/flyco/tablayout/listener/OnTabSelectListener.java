/*
 * Stand-in for the FlycoTabLayout library's tab selection listener (com.flyco.tablayout), which no
 * registry here serves: the two callbacks the app's tab screens implement.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
