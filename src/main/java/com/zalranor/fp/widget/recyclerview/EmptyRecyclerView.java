/*
 * Keeps the list and its empty-state view showing in turn. An adapter observer, registered in
 * setAdapter, and setEmptyView both call checkIfEmpty. That method hides one of the two views and
 * shows the other, going by the adapter's item count.
 */
package com.zalranor.fp.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows the view given to setEmptyView, in its own place, while its adapter has
 * no items, and itself again once there are some. Changes to the adapter's data are followed.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View mEmptyView;

    /**
     * Only the callbacks that can change the item count re-check; range changes and moves leave
     * the count as it was.
     */
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is unregistered before the swap so that its later changes stop toggling
        // the views of this list.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        // Run after registering, so the views match the new adapter at once rather than on its
        // first change.
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        checkIfEmpty();
    }

    /**
     * Does nothing until an empty view is set, so until then the list keeps whatever visibility it
     * was given.
     */
    private void checkIfEmpty() {
        if (mEmptyView != null) {
            // A null adapter counts as empty; e.g. 0 items makes the list GONE and the empty view
            // VISIBLE, 3 items the reverse.
            final boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            mEmptyView.setVisibility(empty ? VISIBLE : GONE);
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
