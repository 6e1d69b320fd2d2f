/*
 * Wires the settings screen's views to SettingActivity after the superclass binds its own fields:
 * the title and three rows. Each row gets a debounced click listener that passes the clicked view
 * to the shared onClick, which tells the rows apart by id. unbind nulls the four fields after the
 * superclass clears its own.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;

import com.zalranor.fp.R;

public class SettingActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.SettingActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        // A required lookup: a layout without ly_about fails at bind time, and the same holds for
        // each id below.
        view = finder.findRequiredView(source, R.id.ly_about, "field 'lyAbout' and method 'onClick'");
        target.lyAbout = finder.castView(view, R.id.ly_about, "field 'lyAbout'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // p0 is the clicked row, which lets onClick(View) switch on its id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_feedback, "field 'lyFeedback' and method 'onClick'");
        target.lyFeedback = finder.castView(view, R.id.ly_feedback, "field 'lyFeedback'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ly_exit, "field 'lyExit' and method 'onClick'");
        target.lyExit = finder.castView(view, R.id.ly_exit, "field 'lyExit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Cleared so the activity no longer holds its views after unbind.
        target.toolbarTitle = null;
        target.lyAbout = null;
        target.lyFeedback = null;
        target.lyExit = null;
    }
}
