/*
 * Stand-in for lormetro's FlowLayout (com.lormetro.flowlayout), which can't be had here: no
 * repository serves it (only its R, Constants and OnStateChangedListener are in this tree).
 * Written from StoreActivity's calls, setAdapter(FlowAdapter) and
 * setOnStateChangedListener(OnStateChangedListener), and from the R class: the styleable
 * FlowLayout (fl_spacing_horizontal and fl_spcaing_vertical, default R.dimen.spacing;
 * fl_max_selected, default Constants.INVALID_RESULT = no limit).
 *
 * A ViewGroup that lays the adapter's item views out left to right, wrapping to a new line when
 * one is full. A tap on an item flips its selected state (View.setSelected, which the
 * text_bg_selector drawable and text_state colour follow) and calls onStateChanged(index,
 * selected); selecting one more than fl_max_selected allows calls onMaxNumSelected instead. The
 * selection survives a saved instance state (Constants' bundle keys).
 */
package com.lormetro.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {

    /**
     * Gaps in pixels between items on a line and between lines; both fall back to the spacing
     * dimension when the attribute is absent.
     */
    private final int mSpacingHorizontal;
    private final int mSpacingVertical;
    /**
     * Most items that may be selected at once, or Constants.INVALID_RESULT for no cap.
     */
    private final int mMaxSelected;
    private OnStateChangedListener mListener;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0);
        mSpacingHorizontal = a.getDimensionPixelSize(R.styleable.FlowLayout_fl_spacing_horizontal, spacing);
        mSpacingVertical = a.getDimensionPixelSize(R.styleable.FlowLayout_fl_spcaing_vertical, spacing);
        mMaxSelected = a.getInt(R.styleable.FlowLayout_fl_max_selected, Constants.INVALID_RESULT);
        a.recycle();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    /** Replaces the item views with the adapter's, none selected. */
    public void setAdapter(FlowAdapter<?> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The index is copied into a final local so each click listener reports its own item's
            // position.
            final int index = i;
            View item = adapter.getView(i, this);
            item.setClickable(true);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(index, v);
                }
            });
            addView(item);
        }
    }

    private void onItemClick(int index, View item) {
        // A tap flips the state, so deselecting is always allowed; only a new selection is checked
        // against the cap.
        boolean select = !item.isSelected();
        // Example: cap 3 with three items selected; a tap on a fourth finds selectedCount() 3 >=
        // 3, reports onMaxNumSelected and leaves that item unselected. With a cap of 0 every
        // selection is refused.
        if (select && mMaxSelected != Constants.INVALID_RESULT && selectedCount() >= mMaxSelected) {
            if (mListener != null) mListener.onMaxNumSelected();
            return;
        }
        item.setSelected(select);
        if (mListener != null) mListener.onStateChanged(index, select);
    }

    /**
     * Counts by scanning every child's selected flag; there is no separate counter to keep in
     * step.
     */
    private int selectedCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) count++;
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every item goes on one line; otherwise items must fit inside the
        // padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps when the gap plus this item would overflow, but never before a line's first
            // item, so an item wider than the line sits alone. Example: width 300, gap 10, items
            // 120, 120, 100: the line reaches 250, then 250 + 10 + 100 = 360 > 300, so the third
            // starts a new line.
            if (lineWidth > 0 && lineWidth + mSpacingHorizontal + w > maxWidth) {
                height += lineHeight + mSpacingVertical;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mSpacingHorizontal : 0) + w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line's height is added here with no trailing gap; with no visible children the
        // content height stays 0.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Same wrap rule as onMeasure: x already holds the trailing gap, so x + w > maxRight
            // matches lineWidth + gap + w > content width, and the two agree whenever the laid-out
            // width equals the measured width.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacingVertical;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpacingHorizontal;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested in the bundle and unwrapped in onRestoreInstanceState, so
        // both methods must use the same keys.
        bundle.putParcelable(Constants.BUNDLE_KEY_STATE, super.onSaveInstanceState());
        ArrayList<Integer> selects = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) selects.add(i);
        }
        bundle.putIntegerArrayList(Constants.BUNDLE_KEY_SELECTS, selects);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle did not come from onSaveInstanceState above and goes to the
        // superclass unchanged.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(Constants.BUNDLE_KEY_STATE));
        ArrayList<Integer> selects = bundle.getIntegerArrayList(Constants.BUNDLE_KEY_SELECTS);
        if (selects != null) {
            // Only sets flags on existing children, without calling the listener or clearing
            // others, so the adapter must be set before restore; indexes past the current child
            // count are skipped.
            for (int index : selects) {
                if (index < getChildCount()) getChildAt(index).setSelected(true);
            }
        }
    }
}
