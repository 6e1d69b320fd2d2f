/*
 * Stand-in for the Baidu map SDK, which can't be had here: SDKInitializer of the map SDK. There is
 * no native map engine and no key check, so initialize does nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private SDKInitializer() {
    }

    /** Real SDK: loads the map engine and checks the app key. Here: nothing to set up. */
    public static void initialize(Context context) {
    }
}
