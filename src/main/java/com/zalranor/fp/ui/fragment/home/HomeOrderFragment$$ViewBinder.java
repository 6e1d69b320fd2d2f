/*
 * Connects the views of a HomeOrderFragment layout to its fields and releases them again. bind
 * looks up each required view by id in the source, casts it to the field's declared type and
 * stores it on the target, then attaches the sign-in button's click to the target's onClick.
 * unbind nulls the same eight fields; the fragment calls bind from onCreateView and unbind from
 * onDestroyView.
 */
package com.zalranor.fp.ui.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalranor.fp.R;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.kennyc.view.MultiStateView;

public class HomeOrderFragment$$ViewBinder<T extends HomeOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that failure's message; castView then converts to the field's type, such as
    // SegmentTabLayout for tl1.
    view = finder.findRequiredView(source, R.id.tl_1, "field 'tl1'");
    target.tl1 = finder.castView(view, R.id.tl_1, "field 'tl1'");
    view = finder.findRequiredView(source, R.id.tl_2, "field 'tl2'");
    target.tl2 = finder.castView(view, R.id.tl_2, "field 'tl2'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.stateView, "field 'stateView'");
    target.stateView = finder.castView(view, R.id.stateView, "field 'stateView'");
    view = finder.findRequiredView(source, R.id.ly_offline, "field 'lyOffline'");
    target.lyOffline = finder.castView(view, R.id.ly_offline, "field 'lyOffline'");
    view = finder.findRequiredView(source, R.id.mrefreshlayout, "field 'mrefreshlayout'");
    target.mrefreshlayout = finder.castView(view, R.id.mrefreshlayout, "field 'mrefreshlayout'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_signIn, "field 'btnSignIn' and method 'onClick'");
    target.btnSignIn = finder.castView(view, R.id.btn_signIn, "field 'btnSignIn'");
    // The debouncing listener ignores a click that follows another before the debounce resets, so
    // a fast double tap starts the login screen once instead of twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so the fragment keeps no views from a destroyed layout.
    target.tl1 = null;
    target.tl2 = null;
    target.tvTitle = null;
    target.viewpager = null;
    target.stateView = null;
    target.lyOffline = null;
    target.mrefreshlayout = null;
    target.btnSignIn = null;
  }
}
