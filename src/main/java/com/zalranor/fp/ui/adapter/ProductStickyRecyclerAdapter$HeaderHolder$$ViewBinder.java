/*
 * Attaches the views of a ProductStickyRecyclerAdapter.HeaderHolder. bind finds tv_section_name
 * and tv_count in the source and casts them into the section name and count fields, and unbind
 * sets both fields back to null.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class ProductStickyRecyclerAdapter$HeaderHolder$$ViewBinder<T extends com.zalranor.fp.ui.adapter.ProductStickyRecyclerAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the header layout
    // must contain both ids.
    view = finder.findRequiredView(source, R.id.tv_section_name, "field 'tvSectionName'");
    target.tvSectionName = finder.castView(view, R.id.tv_section_name, "field 'tvSectionName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.tvSectionName = null;
    target.tvCount = null;
  }
}
