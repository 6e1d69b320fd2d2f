/*
 * Stand-in for the Baidu map SDK, which can't be had here: MapStatus, the map's centre and zoom
 * level, with its Builder.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom;
    }

    public static final class Builder {

        private LatLng mTarget;
        private float mZoom = -1f;

        public Builder() {
        }

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        /** Fields left unset (null target, zoom below 0) keep the map's current value when applied. */
        public MapStatus build() {
            return new MapStatus(mTarget, mZoom);
        }
    }
}
