/*
 * Replaces the grid's measuring pass: onMeasure measures every item through measureScrapChild,
 * adds up the rows and resolves the total against the parent's spec. One item-sized spec is used
 * for all items: a column's share of the width and no limit on the height. The measurement buffer
 * and the decoration Rect are reused on every call, and the final resolve step is borrowed from
 * FullyLinearLayoutManager.
 */
package com.zalranor.fp.ui.adapter.layoutmanger;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical GridLayoutManager that measures every item, so a RecyclerView with wrap_content inside a
 * ScrollView is as tall as all of its rows together (each row as tall as its tallest item) and
 * shows them all.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private final int[] mMeasuredDimension = new int[2];
    private final Rect mDecorInsets = new Rect();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // With auto-measure off, RecyclerView calls this onMeasure instead of its own measuring.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        final int spanCount = getSpanCount();

        // Each item gets one column's share of the width when the width is known.
        int columnSpec;
        if (widthMode == View.MeasureSpec.UNSPECIFIED) {
            columnSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        } else {
            // Padding is taken off before the width is divided among the columns; for example 1080
            // wide with 20 padding on each side and 3 spans gives 346 per column. Math.max keeps
            // this from going below zero when the padding is wider than the space.
            int column = Math.max(0, (widthSize - getPaddingLeft() - getPaddingRight()) / spanCount);
            columnSpec = View.MeasureSpec.makeMeasureSpec(column, View.MeasureSpec.EXACTLY);
        }
        // With no height limit, each item reports its full natural height.
        int itemHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int width = 0;
        int height = 0;
        int rowWidth = 0;
        int rowHeight = 0;
        int count = state.getItemCount();
        for (int i = 0; i < count; i++) {
            measureScrapChild(recycler, i, columnSpec, itemHeightSpec, mMeasuredDimension);
            rowWidth += mMeasuredDimension[0];
            rowHeight = Math.max(rowHeight, mMeasuredDimension[1]);
            // A row ends at its last column or at the last item; for example 7 items with 3 spans
            // form rows of items 0 to 2, 3 to 5 and 6 alone.
            if (i % spanCount == spanCount - 1 || i == count - 1) {
                // The width is that of the widest row, while the height is the sum of the row
                // heights.
                width = Math.max(width, rowWidth);
                height += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // EXACTLY gives the parent's size, AT_MOST caps the total at it, and UNSPECIFIED keeps the
        // total.
        setMeasuredDimension(FullyLinearLayoutManager.resolve(width, widthMode, widthSize),
                FullyLinearLayoutManager.resolve(height, heightMode, heightSize));
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        // Returns a bound view for the position, either a new one or one reused from the recycler.
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        calculateItemDecorationsForChild(view, mDecorInsets);
        // The spec given here is already one column wide, so only the margins and the decoration
        // insets are taken off, not the padding.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                p.leftMargin + p.rightMargin + mDecorInsets.left + mDecorInsets.right, p.width);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                p.topMargin + p.bottomMargin + mDecorInsets.top + mDecorInsets.bottom, p.height);
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin
                + mDecorInsets.left + mDecorInsets.right;
        measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin
                + mDecorInsets.top + mDecorInsets.bottom;
        // Only a detached view goes back to the pool.
        if (view.getParent() == null) {
            recycler.recycleView(view);
        }
    }
}
