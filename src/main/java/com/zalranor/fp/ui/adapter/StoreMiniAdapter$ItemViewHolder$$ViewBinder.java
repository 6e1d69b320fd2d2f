/*
 * Connects the five view fields of a StoreMiniAdapter row holder to views in the row layout by id,
 * and clears them again when the holder is unbound.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class StoreMiniAdapter$ItemViewHolder$$ViewBinder<T extends StoreMiniAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is resolved in two steps. findRequiredView looks up the id in source and fails
    // with the quoted field description if the id is absent. castView then converts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_store_face, "field 'ivStoreFace'");
    target.ivStoreFace = finder.castView(view, R.id.iv_store_face, "field 'ivStoreFace'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tv_store_name'");
    target.tv_store_name = finder.castView(view, R.id.tv_store_name, "field 'tv_store_name'");
    view = finder.findRequiredView(source, R.id.tv_store_address, "field 'tv_store_address'");
    target.tv_store_address = finder.castView(view, R.id.tv_store_address, "field 'tv_store_address'");
    view = finder.findRequiredView(source, R.id.tv_store_status, "field 'tv_store_status'");
    target.tv_store_status = finder.castView(view, R.id.tv_store_status, "field 'tv_store_status'");
    view = finder.findRequiredView(source, R.id.btn_store_map, "field 'btn_store_map'");
    target.btn_store_map = finder.castView(view, R.id.btn_store_map, "field 'btn_store_map'");
  }

  @Override public void unbind(T target) {
    // Unbinding only drops the holder's references and leaves the views themselves untouched.
    target.ivStoreFace = null;
    target.tv_store_name = null;
    target.tv_store_address = null;
    target.tv_store_status = null;
    target.btn_store_map = null;
  }
}
