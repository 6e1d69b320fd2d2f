/*
 * Replaces the linear measuring pass: onMeasure measures every item and adds up the lengths along
 * the orientation, keeping the largest size across it. It then adds the padding and resolves the
 * total against the parent's spec. The static resolve is also used by FullyGridLayoutManager.
 * measureScrapChild reuses one measurement buffer and one decoration Rect on every call.
 */
package com.zalranor.fp.ui.adapter.layoutmanger;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * LinearLayoutManager that measures every item, so a RecyclerView with wrap_content inside a
 * ScrollView (or inside a row of another list) is as tall (or, horizontal, as wide) as all of its
 * items together and shows them all.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final int[] mMeasuredDimension = new int[2];
    private final Rect mDecorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Auto-measure is turned off in both constructors so that RecyclerView calls this
        // onMeasure.
        setAutoMeasureEnabled(false);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        // In vertical mode the heights are summed and the widest item sets the width; horizontal
        // mode swaps the two.
        final boolean vertical = getOrientation() == VERTICAL;

        int width = 0;
        int height = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            if (vertical) {
                // The main axis is left unlimited so each item reports its natural length, while
                // the cross axis gets the parent's spec.
                measureScrapChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), mMeasuredDimension);
                // For example, items 100, 120 and 80 tall with 10 padding top and bottom sum to
                // 300, or 320 with the padding, which AT_MOST 300 then caps to 300.
                height += mMeasuredDimension[1];
                width = Math.max(width, mMeasuredDimension[0]);
            } else {
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightSpec, mMeasuredDimension);
                width += mMeasuredDimension[0];
                height = Math.max(height, mMeasuredDimension[1]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(resolve(width, widthMode, widthSize), resolve(height, heightMode, heightSize));
    }

    /**
     * Turns a wanted size into the final one: EXACTLY gives the parent's size, AT_MOST gives the
     * smaller of the two, and any other mode keeps the wanted size.
     */
    static int resolve(int wanted, int mode, int size) {
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                return Math.min(wanted, size);
            default:
                return wanted;
        }
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        calculateItemDecorationsForChild(view, mDecorInsets);
        // The spec here is the RecyclerView's own spec, so its padding is taken off along with the
        // margins and the insets.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                getPaddingLeft() + getPaddingRight() + p.leftMargin + p.rightMargin
                        + mDecorInsets.left + mDecorInsets.right, p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin
                        + mDecorInsets.top + mDecorInsets.bottom, p.height);
        view.measure(childWidthSpec, childHeightSpec);
        // The reported size includes the margins and the decoration insets, so the totals in
        // onMeasure cover the space each item really takes.
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin
                + mDecorInsets.left + mDecorInsets.right;
        measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin
                + mDecorInsets.top + mDecorInsets.bottom;
        // A header or footer view that the list shows already comes back still attached, and
        // RecyclerView refuses to recycle an attached view.
        if (view.getParent() == null) {
            recycler.recycleView(view);
        }
    }
}
