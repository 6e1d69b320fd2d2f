/*
 * Binds the order screen's tab strip, pager and toolbar title into the activity's fields after the
 * base binder has bound its own views. Unbind clears the same three fields.
 */
package com.zalranor.fp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;

public class MangerOrdersActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.MangerOrdersActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // missing or renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.tabs = null;
    target.viewpager = null;
    target.toolbarTitle = null;
  }
}
