/*
 * Stand-in for the Baidu map SDK, which can't be had here: Overlay, the base of everything added to
 * a BaiduMap. Holds the z-index and the app's extra-info Bundle.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

    int mZIndex;
    Bundle mExtraInfo;

    Overlay() {
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return mExtraInfo;
    }
}
