/*
 * Looks up the required tv_head_name view in the given source, casts it and stores it in the
 * header holder's tvHeadName field during bind, then sets that field back to null in unbind so the
 * holder stops referencing the view.
 */
package com.zalranor.fp.ui.adapter.store.storetype;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class StoreTypeAdapter$HeaderHolder$$ViewBinder<T extends StoreTypeAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_head_name, "field 'tvHeadName'");
    target.tvHeadName = finder.castView(view, R.id.tv_head_name, "field 'tvHeadName'");
  }

  @Override public void unbind(T target) {
    target.tvHeadName = null;
  }
}
