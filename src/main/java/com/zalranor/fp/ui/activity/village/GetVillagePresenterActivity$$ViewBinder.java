/*
 * Looks up the search screen's views in source and stores them in the activity's fields, after the
 * base binder has bound its own views. Unbind clears the same four fields after the base unbind.
 * Each lookup is required, so a missing id fails binding with the quoted field description.
 */
package com.zalranor.fp.ui.activity.village;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class GetVillagePresenterActivity$$ViewBinder<T extends GetVillagePresenterActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.view, "field 'mXRecyclerView'");
    target.mXRecyclerView = finder.castView(view, R.id.view, "field 'mXRecyclerView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    // Taps on the search button reach the activity's onClick through a debouncing listener, which
    // filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.mXRecyclerView = null;
    target.etSearch = null;
    target.btnSearch = null;
  }
}
