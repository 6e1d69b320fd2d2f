/*
 * Stand-in for the Baidu map SDK, which can't be had here: BaiduMap, the controller of a MapView.
 * Nothing is drawn; it keeps what the app sets (overlays/markers, info window, map status, my
 * location data) and the marker click listener.
 *
 * Test hooks (not in the real SDK):
 *  - getMarkers(): the markers currently on the map, in the order they were added.
 *  - performMarkerClick(Marker): hands a tap on a marker to the listener set with
 *    setOnMarkerClickListener, as the real map does when the user taps a marker.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    /** Called when a marker is tapped; return true to consume the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> mOverlays = new ArrayList<>();
    private OnMarkerClickListener mMarkerClickListener;
    private InfoWindow mInfoWindow;
    /** The real SDK opens on Beijing at zoom level 12. */
    private MapStatus mMapStatus = new MapStatus(new LatLng(39.914935, 116.403119), 12f);
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private boolean mBuildingsEnabled = true;

    BaiduMap() {
    }

    public final Overlay addOverlay(OverlayOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("options can not be null");
        }
        Overlay overlay = options.createOverlay();
        mOverlays.add(overlay);
        return overlay;
    }

    /** Removes every overlay and the info window, as the real clear() does. */
    public final void clear() {
        mOverlays.clear();
        mInfoWindow = null;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mMarkerClickListener = listener;
    }

    public final void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public final void hideInfoWindow() {
        mInfoWindow = null;
    }

    /** No animation here: the new status takes effect at once. */
    public final void animateMapStatus(MapStatusUpdate update) {
        if (update != null) {
            mMapStatus = update.applyTo(mMapStatus);
        }
    }

    public final void animateMapStatus(MapStatusUpdate update, int durationMs) {
        animateMapStatus(update);
    }

    public final MapStatus getMapStatus() {
        return mMapStatus;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public final void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public final MyLocationData getLocationData() {
        return mLocationData;
    }

    public final void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    /** Test hook: the markers on the map, in the order they were added (a read-only copy). */
    public final List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Overlay overlay : mOverlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return Collections.unmodifiableList(markers);
    }

    /**
     * Test hook: a tap on the given marker, handed to the click listener (if any). Returns what
     * the listener returns, or false when no listener is set.
     */
    public final boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = mMarkerClickListener;
        return listener != null && listener.onMarkerClick(marker);
    }
}
