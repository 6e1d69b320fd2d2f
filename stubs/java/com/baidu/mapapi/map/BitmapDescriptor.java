/*
 * Stand-in for the Baidu map SDK, which can't be had here: BitmapDescriptor, a marker or info
 * window image. No bitmap is rendered; it only remembers where the image came from (a view or a
 * drawable resource id).
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {

    View mView;
    int mResourceId;

    BitmapDescriptor(View view, int resourceId) {
        mView = view;
        mResourceId = resourceId;
    }

    /** Releases the source; the descriptor should not be used afterwards. */
    public void recycle() {
        mView = null;
        mResourceId = 0;
    }
}
