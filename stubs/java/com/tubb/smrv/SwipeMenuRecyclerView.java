/*
 * Stand-in for SwipeMenuRecyclerView (com.tubb.smrv), which can't be had here: Maven Central does
 * not serve it. Written from the app's calls, which use only the RecyclerView API (layout
 * manager, adapter, item decorations). A plain RecyclerView; no swipe menus.
 */
package com.tubb.smrv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
