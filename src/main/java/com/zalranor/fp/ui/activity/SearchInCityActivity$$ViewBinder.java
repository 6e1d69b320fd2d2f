/*
 * Wires the nearby-communities screen's views to SearchInCityActivity after the superclass binds
 * its own fields. The search button gets a debounced listener that calls the no-argument onClick,
 * and unbind nulls the four fields again.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;

import com.zalranor.fp.R;

public class SearchInCityActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.SearchInCityActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Every lookup here is required, so a layout missing btn_search, et_search, xrecyclerview
        // or toolbar_title fails at bind time with the quoted field name in the error.
        view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
        target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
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
        super.unbind(target);

        // Cleared after super.unbind, so the activity no longer reaches any of its views.
        target.btnSearch = null;
        target.etSearch = null;
        target.xrecyclerview = null;
        target.toolbarTitle = null;
    }
}
