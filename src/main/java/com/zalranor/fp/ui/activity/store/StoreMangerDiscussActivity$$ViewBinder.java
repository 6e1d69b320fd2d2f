/*
 * Attaches the store-comment screen's views to its activity fields. bind first lets the base
 * binder attach its own views, then looks up each required view by id and casts it into the
 * matching field; unbind clears the same fields after the base unbind has run.
 */
package com.zalranor.fp.ui.activity.store;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.liaoinstan.springview.widget.SpringView;

public class StoreMangerDiscussActivity$$ViewBinder<T extends StoreMangerDiscussActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws with the quoted field description when the id is missing from the
    // inflated layout, so a layout that loses one of these ids fails here at bind time.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.<TextView>castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.<SpringView>castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.<EmptyRecyclerView>castView(view, R.id.rv, "field 'rv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields drops the activity's references to the views once they are unbound.
    target.toolbarTitle = null;
    target.toolbar = null;
    target.sv = null;
    target.rv = null;
  }
}
