/*
 * Connects the checkout layout's views to the activity's fields and releases them again. bind
 * first lets the superclass bind its own views. It then looks up each required view by id, casts
 * it to the field's type and stores it in the target. The buy button and the address row also get
 * a click listener that forwards to target.onClick. unbind calls the superclass and then clears
 * every field that bind set. bind has to run before any of these fields is read.
 */
package com.zalranor.fp.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class CheckoutActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.order.CheckoutActivity> extends com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base-class views are bound first, so they are ready before this class binds its own.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the id is not in the source, and the description names the field
    // in the error, so a layout missing any of these ids fails here rather than with a null later.
    view = finder.findRequiredView(source, R.id.rv_products, "field 'rvProducts'");
    target.rvProducts = finder.castView(view, R.id.rv_products, "field 'rvProducts'");
    view = finder.findRequiredView(source, R.id.rv_address, "field 'rvAddress'");
    target.rvAddress = finder.castView(view, R.id.rv_address, "field 'rvAddress'");
    // This view is used both as a field and as a click source, so the lookup description names
    // both.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click has been
    // handled, so one fast double tap does not submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // Both click-bound views reach the same onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.rb_0, "field 'rb0'");
    target.rb0 = finder.castView(view, R.id.rb_0, "field 'rb0'");
    view = finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb_1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb_2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.expandableLayout, "field 'expandableLayout'");
    target.expandableLayout = finder.castView(view, R.id.expandableLayout, "field 'expandableLayout'");
    view = finder.findRequiredView(source, R.id.ry_seladdress, "field 'rySeladdress' and method 'onClick'");
    target.rySeladdress = finder.castView(view, R.id.ry_seladdress, "field 'rySeladdress'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rg_1, "field 'rg1'");
    target.rg1 = finder.castView(view, R.id.rg_1, "field 'rg1'");
    view = finder.findRequiredView(source, R.id.tv_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.tv_address_name, "field 'tvAddressName'");
    view = finder.findRequiredView(source, R.id.scrollView6, "field 'scrollView6'");
    target.scrollView6 = finder.castView(view, R.id.scrollView6, "field 'scrollView6'");
    view = finder.findRequiredView(source, R.id.divider_tv, "field 'dividerTv'");
    target.dividerTv = finder.castView(view, R.id.divider_tv, "field 'dividerTv'");
    view = finder.findRequiredView(source, R.id.h_line_layout, "field 'hLineLayout'");
    target.hLineLayout = finder.castView(view, R.id.h_line_layout, "field 'hLineLayout'");
    view = finder.findRequiredView(source, R.id.ly_bar, "field 'lyBar'");
    target.lyBar = finder.castView(view, R.id.ly_bar, "field 'lyBar'");
    view = finder.findRequiredView(source, R.id.tv_address_address, "field 'tvAddressAddress'");
    target.tvAddressAddress = finder.castView(view, R.id.tv_address_address, "field 'tvAddressAddress'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing each reference lets the views be collected once the activity unbinds; any field
    // read after this is null.
    target.rvProducts = null;
    target.rvAddress = null;
    target.btnBuy = null;
    target.tvPay = null;
    target.etRemark = null;
    target.rb0 = null;
    target.rb1 = null;
    target.rb2 = null;
    target.expandableLayout = null;
    target.rySeladdress = null;
    target.rg1 = null;
    target.tvAddressName = null;
    target.scrollView6 = null;
    target.dividerTv = null;
    target.hLineLayout = null;
    target.lyBar = null;
    target.tvAddressAddress = null;
    target.toolbarTitle = null;
  }
}
