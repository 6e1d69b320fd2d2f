/*
 * Stand-in for the Baidu map SDK, which can't be had here: MapView. A plain FrameLayout (no map
 * renderer, no tiles); it owns one BaiduMap that keeps the overlays, markers, status and location
 * data the app gives it, so the app's code runs and tests can read them back.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** Lifecycle pass-through of the real SDK; nothing to pause here. */
    public void onPause() {
    }

    /** Lifecycle pass-through of the real SDK; nothing to resume here. */
    public void onResume() {
    }

    /** Lifecycle pass-through of the real SDK; drops the overlays the map held. */
    public void onDestroy() {
        mMap.clear();
    }
}
