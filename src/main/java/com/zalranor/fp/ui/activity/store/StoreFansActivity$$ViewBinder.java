/*
 * Binds and releases the four view fields of StoreFansActivity. bind looks up each required view
 * id in the source, casts it and stores it on the target. unbind sets the same fields back to
 * null, so the activity no longer holds the views.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class StoreFansActivity$$ViewBinder<T extends StoreFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without that id fails here and names the field in its
    // message.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.rv = null;
    target.sv = null;
  }
}
