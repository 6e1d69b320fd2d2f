/*
 * ButterKnife binder for SearchInCityPresenterActivity that binds four required views and routes
 * clicks on the search button to the no-argument target.onClick. It first binds and unbinds the
 * base activity's fields through the parent binder.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class SearchInCityPresenterActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.store.SearchInCityPresenterActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder handles the fields declared in BasePresenterActivity before this class
    // binds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is dropped because the target's handler takes no parameter.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.xrecyclerview, "field 'xrecyclerview'");
    target.xrecyclerview = finder.castView(view, R.id.xrecyclerview, "field 'xrecyclerview'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override
  public void unbind(T target) {
    // Base fields are cleared first, then this class's four fields.
    super.unbind(target);

    target.btnSearch = null;
    target.etSearch = null;
    target.xrecyclerview = null;
    target.toolbarTitle = null;
  }
}
