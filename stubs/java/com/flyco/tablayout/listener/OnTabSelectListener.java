/*
 * Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener), which can't be
 * had here: Maven Central serves only an AndroidX fork. Written from the app's listeners: a tap on
 * another tab calls onTabSelect, a tap on the current tab calls onTabReselect.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
