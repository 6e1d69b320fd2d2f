/*
 * Binds the favorites screen's list, title and state view onto a FavorStoreActivity after the base
 * binder's own bindings. Every lookup is required, so a layout lacking one of these ids fails
 * during binding. unbind sets the three fields back to null.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;

public class FavorStoreActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.FavorStoreActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Superclass bindings are done before these three.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'xrecyclerview'");
    target.xrecyclerview = finder.castView(view, R.id.xrecyclerview, "field 'xrecyclerview'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
  }

  /**
   * Clears only this class's fields, after the base unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.xrecyclerview = null;
    target.toolbarTitle = null;
    target.stateView = null;
  }
}
