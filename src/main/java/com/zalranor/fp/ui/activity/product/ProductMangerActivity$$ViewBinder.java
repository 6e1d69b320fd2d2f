/*
 * Looks up the toolbar title, tab strip and view pager by id in the source and stores them in the
 * target activity's fields, after the base binder has handled its own fields; unbind nulls those
 * same three fields.
 */
package com.zalranor.fp.ui.activity.product;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class ProductMangerActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.product.ProductMangerActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each field takes a required lookup and then a typed cast; the description string names the
    // field, so a missing or mismatched view can be reported by name.
    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (PagerSlidingTabStrip) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.tabs = null;
    target.viewpager = null;
  }
}
