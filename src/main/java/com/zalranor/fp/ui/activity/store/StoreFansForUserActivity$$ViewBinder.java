/*
 * Binds the title bar, the pull container and the list of StoreFansForUserActivity from their
 * required ids, and nulls all three fields in unbind.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class StoreFansForUserActivity$$ViewBinder<T extends StoreFansForUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.titlebar = null;
    target.sv = null;
    target.rv = null;
  }
}
