/*
 * Binds VillageStoresActivity's title TextView and XRecyclerView by view id on top of the base
 * activity's bindings, and nulls both fields again in unbind so the activity stops holding the
 * views after teardown.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class VillageStoresActivity$$ViewBinder<T extends VillageStoresActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description text if the layout has no view with this id, so
    // both ids must be present in the activity layout.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'xrecyclerview'");
    target.xrecyclerview = finder.castView(view, R.id.xrecyclerview, "field 'xrecyclerview'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.xrecyclerview = null;
  }
}
