/*
 * Stand-in for the Baidu map SDK, which can't be had here: OverlayOptions, the base of the option
 * builders passed to BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Builds the overlay these options describe. */
    abstract Overlay createOverlay();
}
