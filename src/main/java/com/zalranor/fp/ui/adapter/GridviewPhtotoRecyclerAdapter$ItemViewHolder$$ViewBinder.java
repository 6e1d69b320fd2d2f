/*
 * Fills the holder's ivUrl field from the view with id iv_url when bound, and clears it on unbind.
 * findRequiredView makes binding fail if the layout lacks that view.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class GridviewPhtotoRecyclerAdapter$ItemViewHolder$$ViewBinder<T extends GridviewPhtotoRecyclerAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_url, "field 'ivUrl'");
    target.ivUrl = (ImageView) finder.castView(view, R.id.iv_url, "field 'ivUrl'");
  }

  @Override public void unbind(T target) {
    target.ivUrl = null;
  }
}
