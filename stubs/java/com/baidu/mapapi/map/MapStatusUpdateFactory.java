/*
 * Stand-in for the Baidu map SDK, which can't be had here: MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        if (status == null) {
            return null;
        }
        return new MapStatusUpdate(status.target, status.zoom);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        if (latLng == null) {
            return null;
        }
        return new MapStatusUpdate(latLng, zoom);
    }
}
