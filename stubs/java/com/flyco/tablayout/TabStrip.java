/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), which can't be had here: Maven
 * Central serves only an AndroidX fork, whose setViewPager takes the AndroidX ViewPager. Not a
 * library class: the row of tabs that SlidingTabLayout and SegmentTabLayout share. Each tab, built
 * in code, is a title TextView with a small message badge (a red dot, or a number) at its top
 * right; the current tab is drawn in the theme's accent colour.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

abstract class TabStrip extends LinearLayout {

    protected final int mAccent;
    protected final float mDensity;
    protected OnTabSelectListener mListener;
    protected int mCurrentTab;

    TabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        mDensity = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (40 * mDensity));
        TypedValue value = new TypedValue();
        mAccent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT
                ? value.data : 0xFFD01716;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** Test hook (the library has it too): the title TextView of a tab. */
    public TextView getTitleView(int position) {
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(0);
    }

    /** A small red dot on the tab. */
    public void showDot(int position) {
        TextView msg = msgView(position);
        if (msg == null) return;
        int size = (int) (8 * mDensity);
        msg.setText("");
        msg.setMinWidth(size);
        msg.getLayoutParams().width = size;
        msg.getLayoutParams().height = size;
        msg.setVisibility(VISIBLE);
        msg.requestLayout();
    }

    /** A red badge with a number on the tab. */
    public void showMsg(int position, int num) {
        TextView msg = msgView(position);
        if (msg == null) return;
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
        msg.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        msg.setVisibility(VISIBLE);
        msg.requestLayout();
    }

    public void hideMsg(int position) {
        TextView msg = msgView(position);
        if (msg != null) msg.setVisibility(GONE);
    }

    /** Test hook: the badge of a tab (visible while a dot or a number shows). */
    public TextView getMsgView(int position) {
        return msgView(position);
    }

    private TextView msgView(int position) {
        if (position < 0 || position >= getChildCount()) return null;
        return (TextView) ((FrameLayout) getChildAt(position)).getChildAt(1);
    }

    /** Rebuilds the tabs from the titles. */
    protected void buildTabs(CharSequence[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(15);
            title.setGravity(Gravity.CENTER);
            title.setPadding((int) (8 * mDensity), (int) (8 * mDensity), (int) (8 * mDensity), (int) (8 * mDensity));
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            TextView msg = new TextView(getContext());
            GradientDrawable badge = new GradientDrawable();
            badge.setColor(0xFFF43530);
            badge.setCornerRadius(8 * mDensity);
            msg.setBackground(badge);
            msg.setTextColor(0xFFFFFFFF);
            msg.setTextSize(10);
            msg.setGravity(Gravity.CENTER);
            msg.setPadding((int) (3 * mDensity), 0, (int) (3 * mDensity), 0);
            msg.setVisibility(GONE);
            FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT);
            msgParams.topMargin = (int) (4 * mDensity);
            msgParams.rightMargin = (int) (4 * mDensity);
            tab.addView(msg, msgParams);

            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs(Math.min(mCurrentTab, Math.max(titles.length - 1, 0)));
    }

    /** Marks a tab as the current one, without calling the listener. */
    protected void updateTabs(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            boolean current = i == position;
            getChildAt(i).setSelected(current);
            styleTab(getChildAt(i), getTitleView(i), current);
        }
    }

    protected abstract void styleTab(View tab, TextView title, boolean current);

    protected abstract void onTabClick(int position);
}
