/*
 * Binds NearlyAdapter.ViewHolder's three fields to the views with ids tv_village_name,
 * tv_store_count and mRecyclerView, casting each to its field type. findRequiredView makes binding
 * fail if any of them is missing. unbind sets all three back to null so the holder no longer holds
 * those views.
 */
package com.zalranor.fp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class NearlyAdapter$ViewHolder$$ViewBinder<T extends NearlyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_village_name, "field 'tvVillageName'");
    target.tvVillageName = (TextView) finder.castView(view, R.id.tv_village_name, "field 'tvVillageName'");
    view = (View) finder.findRequiredView(source, R.id.tv_store_count, "field 'tvStoreCount'");
    target.tvStoreCount = (TextView) finder.castView(view, R.id.tv_store_count, "field 'tvStoreCount'");
    view = (View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.tvVillageName = null;
    target.tvStoreCount = null;
    target.mRecyclerView = null;
  }
}
