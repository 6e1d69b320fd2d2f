/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), which can't be had here:
 * Maven Central serves only an AndroidX fork, whose setViewPager takes the AndroidX ViewPager.
 * Written from the app's calls: setViewPager(support ViewPager, titles),
 * setOnTabSelectListener, showDot(position) and hideMsg(position). A row of equal-width tabs
 * (see TabStrip) bound to the ViewPager: a tap on a tab moves the pager there and calls
 * onTabSelect (or onTabReselect for the current tab); swiping the pager moves the current tab.
 * The current tab has its title in the accent colour and a line under it.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SlidingTabLayout extends TabStrip {

    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        mViewPager = viewPager;
        mCurrentTab = viewPager.getCurrentItem();
        buildTabs(titles);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
    }

    /** Moves the pager (and the current tab) without calling the listener. */
    public void setCurrentTab(int position) {
        if (mViewPager != null) mViewPager.setCurrentItem(position);
        updateTabs(position);
    }

    @Override
    protected void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) mListener.onTabReselect(position);
            return;
        }
        if (mViewPager != null) mViewPager.setCurrentItem(position);
        updateTabs(position);
        if (mListener != null) mListener.onTabSelect(position);
    }

    @Override
    protected void styleTab(View tab, TextView title, boolean current) {
        title.setTextColor(current ? mAccent : 0xFF666666);
        tab.setBackground(current ? new BottomLine(mAccent, (int) (2 * mDensity)) : null);
    }

    /** A line of the given colour and thickness along the bottom of its bounds. */
    private static class BottomLine extends ColorDrawable {
        private final int mThickness;

        BottomLine(int color, int thickness) {
            super(color);
            mThickness = thickness;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            canvas.save();
            canvas.clipRect(b.left, b.bottom - mThickness, b.right, b.bottom);
            super.draw(canvas);
            canvas.restore();
        }
    }
}
