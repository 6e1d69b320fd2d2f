/*
 * Stand-in for RecyclerItemDecoration's GridOffsetsItemDecoration (com.dinuscxj.itemdecoration),
 * which can't be had here: Maven Central does not serve it. Written from the app's calls:
 * new GridOffsetsItemDecoration(GRID_OFFSETS_VERTICAL), setVerticalItemOffsets(px) and
 * setHorizontalItemOffsets(px). A real ItemDecoration that puts the given gaps (in pixels)
 * between the cells of a grid (any other layout manager counts as one column), none at its outer
 * edges, with every cell the same width.
 */
package com.dinuscxj.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridOffsetsItemDecoration extends RecyclerView.ItemDecoration {

    public static final int GRID_OFFSETS_HORIZONTAL = 0;
    public static final int GRID_OFFSETS_VERTICAL = 1;

    private final int mOrientation;
    private int mHorizontalOffsets;
    private int mVerticalOffsets;

    public GridOffsetsItemDecoration(int orientation) {
        mOrientation = orientation;
    }

    /** The gap between two cells side by side, in pixels. */
    public void setHorizontalItemOffsets(int offsets) {
        mHorizontalOffsets = offsets;
    }

    /** The gap between two cells one above the other, in pixels. */
    public void setVerticalItemOffsets(int offsets) {
        mVerticalOffsets = offsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int groupIndex = position;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
            spanCount = grid.getSpanCount();
            spanIndex = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            groupIndex = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        // Across the span: each cell gives up the same share of the gaps; along it: a gap before
        // every group but the first.
        int across = mOrientation == GRID_OFFSETS_VERTICAL ? mHorizontalOffsets : mVerticalOffsets;
        int along = mOrientation == GRID_OFFSETS_VERTICAL ? mVerticalOffsets : mHorizontalOffsets;
        int start = spanIndex * across / spanCount;
        int end = across - (spanIndex + 1) * across / spanCount;
        int before = groupIndex > 0 ? along : 0;
        if (mOrientation == GRID_OFFSETS_VERTICAL) {
            outRect.set(start, before, end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }
}
