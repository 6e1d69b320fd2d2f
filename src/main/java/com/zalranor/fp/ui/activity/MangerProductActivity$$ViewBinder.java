/*
 * Binds the product screen's toolbar title, tab strip, pager and three floating action buttons to
 * the activity's fields. It routes each button's clicks to the activity method of the same name,
 * and unbind nulls all six fields again.
 */
package com.zalranor.fp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;
import com.getbase.floatingactionbutton.FloatingActionButton;

public class MangerProductActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.MangerProductActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // The description names both the field and the click method, so a missing id reports which
    // binding failed.
    view = finder.findRequiredView(source, R.id.fb_add_product, "field 'fbAddProduct' and method 'FbAddProduct'");
    target.fbAddProduct = finder.castView(view, R.id.fb_add_product, "field 'fbAddProduct'");
    // DebouncingOnClickListener ignores further clicks until the click being handled has finished
    // its frame, so a rapid double tap triggers FbAddProduct once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.FbAddProduct();
        }
      });
    view = finder.findRequiredView(source, R.id.fb_manger_section, "field 'fbMangerSection' and method 'FbMangerSection'");
    target.fbMangerSection = finder.castView(view, R.id.fb_manger_section, "field 'fbMangerSection'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.FbMangerSection();
        }
      });
    view = finder.findRequiredView(source, R.id.fb_push, "field 'fbPush' and method 'FbPush'");
    target.fbPush = finder.castView(view, R.id.fb_push, "field 'fbPush'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.FbPush();
        }
      });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the field references are cleared here. The click listeners set in bind stay attached to
    // the views.
    target.toolbarTitle = null;
    target.tabs = null;
    target.viewpager = null;
    target.fbAddProduct = null;
    target.fbMangerSection = null;
    target.fbPush = null;
  }
}
