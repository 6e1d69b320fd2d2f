/*
 * Stand-in for FlycoTabLayout's SegmentTabLayout (com.flyco.tablayout), which can't be had here:
 * Maven Central serves only an AndroidX fork. Written from the app's calls: setTabData(titles),
 * setOnTabSelectListener and setCurrentTab(position). A segmented control (see TabStrip) in an
 * accent-coloured outline: the current segment is filled with the accent colour. A tap on another
 * segment makes it current and calls onTabSelect (onTabReselect for the current one);
 * setCurrentTab changes the segment without calling the listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SegmentTabLayout extends TabStrip {

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable outline = new GradientDrawable();
        outline.setColor(0x00000000);
        outline.setStroke((int) Math.max(1, mDensity), mAccent);
        outline.setCornerRadius(4 * mDensity);
        setBackground(outline);
    }

    public void setTabData(String[] titles) {
        buildTabs(titles);
    }

    public void setCurrentTab(int position) {
        updateTabs(position);
    }

    @Override
    protected void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) mListener.onTabReselect(position);
            return;
        }
        updateTabs(position);
        if (mListener != null) mListener.onTabSelect(position);
    }

    @Override
    protected void styleTab(View tab, TextView title, boolean current) {
        title.setTextColor(current ? 0xFFFFFFFF : mAccent);
        if (current) {
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(mAccent);
            fill.setCornerRadius(4 * mDensity);
            tab.setBackground(fill);
        } else {
            tab.setBackground(null);
        }
    }
}
