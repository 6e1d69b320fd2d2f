/*
 * Binds the order fragment's layout views to its fields and sends clicks on the two segment radio
 * buttons to the fragment's onClick method. Every lookup uses findRequiredView, so a missing id
 * fails while binding. unbind clears all seven fields after the base binder has cleared its own.
 */
package com.zalranor.fp.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.astuetz.PagerSlidingTabStrip;
import com.zalranor.fp.R;
import com.kennyc.view.MultiStateView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class HomeOrderFragment$$ViewBinder<T extends HomeOrderFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so inherited fields are set before this class's fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.segmented4, "field 'segmented4'");
    target.segmented4 = finder.castView(view, R.id.segmented4, "field 'segmented4'");
    // Of the views bound here, only the two radio buttons get a click listener; the others are
    // bound as fields only.
    view = finder.findRequiredView(source, R.id.in_user_order, "field 'inUserOrder' and method 'onClick'");
    target.inUserOrder = finder.castView(view, R.id.in_user_order, "field 'inUserOrder'");
    // Debouncing lets a quick double tap reach onClick once, so each click sends one load request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.in_store_order, "field 'inStoreOrder' and method 'onClick'");
    target.inStoreOrder = finder.castView(view, R.id.in_store_order, "field 'inStoreOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbar, "field 'tvToolbar'");
    target.tvToolbar = finder.castView(view, R.id.tv_toolbar, "field 'tvToolbar'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are cleared so the fragment holds no views after its view is destroyed.
    target.tabs = null;
    target.viewpager = null;
    target.segmented4 = null;
    target.inUserOrder = null;
    target.inStoreOrder = null;
    target.tvToolbar = null;
    target.stateView = null;
  }
}
