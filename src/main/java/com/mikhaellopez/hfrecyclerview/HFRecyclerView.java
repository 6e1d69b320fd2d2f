/*
 * Stand-in for HFRecyclerView (com.mikhaellopez.hfrecyclerview), which can't be had here: Maven
 * Central does not serve it (only its R class is in this tree). Written from the app's two
 * subclasses (StoreMiniAdapter, GridviewPhtotoRecyclerAdapter): super(data, withHeader,
 * withFooter), getItemView/getHeaderView/getFooterView(inflater, parent) and their own
 * onBindViewHolder. A RecyclerView.Adapter base: the header row (if any) comes first, then one
 * row per data item, then the footer row (if any); the subclass makes each kind of holder.
 */
package com.mikhaellopez.hfrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    private final List<T> data;
    private final boolean withHeader;
    private final boolean withFooter;

    public HFRecyclerView(List<T> data, boolean withHeader, boolean withFooter) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.withHeader = withHeader;
        this.withFooter = withFooter;
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public int getItemCount() {
        return data.size() + (withHeader ? 1 : 0) + (withFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (withHeader && position == 0) return TYPE_HEADER;
        if (withFooter && position == getItemCount() - 1) return TYPE_FOOTER;
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) return getHeaderView(inflater, parent);
        if (viewType == TYPE_FOOTER) return getFooterView(inflater, parent);
        return getItemView(inflater, parent);
    }
}
