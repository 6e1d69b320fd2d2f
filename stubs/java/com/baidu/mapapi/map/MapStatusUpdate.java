/*
 * Stand-in for the Baidu map SDK, which can't be had here: MapStatusUpdate, a change of the map's
 * status made by MapStatusUpdateFactory and applied by BaiduMap.animateMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    private final LatLng mTarget;
    private final float mZoom;

    MapStatusUpdate(LatLng target, float zoom) {
        mTarget = target;
        mZoom = zoom;
    }

    /** The status after this update: unset parts (null target, zoom below 0) stay as they were. */
    MapStatus applyTo(MapStatus current) {
        LatLng target = mTarget != null ? mTarget : current.target;
        float zoom = mZoom >= 0 ? mZoom : current.zoom;
        return new MapStatus(target, zoom);
    }
}
