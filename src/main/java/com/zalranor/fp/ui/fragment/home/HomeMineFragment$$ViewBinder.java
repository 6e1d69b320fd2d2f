/*
 * Wires HomeMineFragment's annotated view fields and its click handler to an inflated layout. bind
 * looks up each view by resource id in the source and casts it into the matching field of the
 * target. For seven of those views it also installs a click listener that forwards to the target's
 * single onClick method, which then branches on the view id. unbind clears the same twelve fields,
 * so it belongs after bind, once the views are no longer needed.
 */
package com.zalranor.fp.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

/**
 * Fields are written directly on the target, so the bound fields in the fragment must stay
 * non-private; the type parameter lets a subclass of the fragment use the same binding.
 */
public class HomeMineFragment$$ViewBinder<T extends com.zalranor.fp.ui.fragment.home.HomeMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is not in the layout, so a
    // layout missing any of these twelve ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.iv_account_avatar, "field 'ivAccountAvatar'");
    target.ivAccountAvatar = finder.castView(view, R.id.iv_account_avatar, "field 'ivAccountAvatar'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.ly_user_bar, "field 'lyUserBar'");
    target.lyUserBar = finder.castView(view, R.id.ly_user_bar, "field 'lyUserBar'");
    // The description names both the field and the method because this view also carries the
    // onClick binding; the same pattern repeats for every clickable row below.
    view = finder.findRequiredView(source, R.id.ly_user, "field 'lyUser' and method 'onClick'");
    target.lyUser = finder.castView(view, R.id.ly_user, "field 'lyUser'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been processed,
    // so a quick double tap cannot, for example, open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
    view = finder.findRequiredView(source, R.id.stv_account, "field 'stvAccount' and method 'onClick'");
    target.stvAccount = finder.castView(view, R.id.stv_account, "field 'stvAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_instructions, "field 'stvInstructions' and method 'onClick'");
    target.stvInstructions = finder.castView(view, R.id.stv_instructions, "field 'stvInstructions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_shop, "field 'stvShop' and method 'onClick'");
    target.stvShop = finder.castView(view, R.id.stv_shop, "field 'stvShop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_collect, "field 'stvCollect' and method 'onClick'");
    target.stvCollect = finder.castView(view, R.id.stv_collect, "field 'stvCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_money, "field 'stvMoney' and method 'onClick'");
    target.stvMoney = finder.castView(view, R.id.stv_money, "field 'stvMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onClick'");
    target.stvAbout = finder.castView(view, R.id.stv_about, "field 'stvAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every field lets the destroyed views be garbage-collected; any code that touches
    // these fields after unbind gets a NullPointerException.
    target.ivAccountAvatar = null;
    target.tvAccount = null;
    target.lyUserBar = null;
    target.lyUser = null;
    target.scrollView = null;
    target.titlebar = null;
    target.stvAccount = null;
    target.stvInstructions = null;
    target.stvShop = null;
    target.stvCollect = null;
    target.stvMoney = null;
    target.stvAbout = null;
  }
}
