/*
 * Fills StoreCarItemAdapter.HeaderHolder's section-name and count TextViews from the header view,
 * then nulls both fields on unbind so the holder no longer refers to them.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class StoreCarItemAdapter$HeaderHolder$$ViewBinder<T extends StoreCarItemAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the bind if the id is missing from source, and the quoted field name
    // labels that error; castView then checks the view is a TextView.
    view = (View) finder.findRequiredView(source, R.id.tv_section_name, "field 'tvSectionName'");
    target.tvSectionName = (TextView) finder.castView(view, R.id.tv_section_name, "field 'tvSectionName'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = (TextView) finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.tvSectionName = null;
    target.tvCount = null;
  }
}
