/*
 * Stand-in for the Baidu map SDK, which can't be had here: Marker, the overlay made from
 * MarkerOptions. Keeps its position, icon and options; nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng mPosition;
    BitmapDescriptor mIcon;
    boolean mDraggable;

    Marker() {
    }

    public LatLng getPosition() {
        return mPosition;
    }
}
