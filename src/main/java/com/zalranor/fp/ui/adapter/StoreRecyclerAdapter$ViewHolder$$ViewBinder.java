/*
 * Binds the StoreRecyclerAdapter.ViewHolder fields for the store face image, name, address and
 * state text to their ids in the row layout, and clears them on unbind.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class StoreRecyclerAdapter$ViewHolder$$ViewBinder<T extends StoreRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if its id is missing, so any layout
    // given to this holder needs all four views.
    view = finder.findRequiredView(source, R.id.iv_store_face, "field 'ivStoreFace'");
    target.ivStoreFace = finder.castView(view, R.id.iv_store_face, "field 'ivStoreFace'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tvStoreAddress'");
    target.tvStoreAddress = finder.castView(view, R.id.tv_store_address, "field 'tvStoreAddress'");
    view = finder.findRequiredView(source, R.id.tv_store_state, "field 'tvStoreState'");
    target.tvStoreState = finder.castView(view, R.id.tv_store_state, "field 'tvStoreState'");
  }

  @Override public void unbind(T target) {
    target.ivStoreFace = null;
    target.tvStoreName = null;
    target.tvStoreAddress = null;
    target.tvStoreState = null;
  }
}
