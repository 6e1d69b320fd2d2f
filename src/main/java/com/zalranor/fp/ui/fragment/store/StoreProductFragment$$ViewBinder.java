/*
 * Wires the store product fragment's views to its fields by resource ID, and routes clicks on the
 * buy button and the cart icon to the fragment's onClick. bind must run after the layout is
 * inflated. unbind clears the same eleven fields.
 */
package com.zalranor.fp.ui.fragment.store;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class StoreProductFragment$$ViewBinder<T extends com.zalranor.fp.ui.fragment.store.StoreProductFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the ID is
    // absent from the layout, and castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rv_left, "field 'rvLeft'");
    target.rvLeft = finder.castView(view, R.id.rv_left, "field 'rvLeft'");
    view = finder.findRequiredView(source, R.id.rv_right, "field 'rvRight'");
    target.rvRight = finder.castView(view, R.id.rv_right, "field 'rvRight'");
    view = finder.findRequiredView(source, R.id.btn_checkout, "field 'btnCheckout'");
    target.btnCheckout = finder.castView(view, R.id.btn_checkout, "field 'btnCheckout'");
    // The description names both the field and the method, so an error for a missing buy button
    // mentions both.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    // The debouncing listener drops rapid repeat clicks, then passes the clicked view to onClick,
    // which tells the two wired views apart by ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onClick'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_num, "field 'tvBuyNum'");
    target.tvBuyNum = finder.castView(view, R.id.tv_buy_num, "field 'tvBuyNum'");
    view = finder.findRequiredView(source, R.id.rl_car, "field 'rlCar'");
    target.rlCar = finder.castView(view, R.id.rl_car, "field 'rlCar'");
    view = finder.findRequiredView(source, R.id.tv_car_empty, "field 'tvCarEmpty'");
    target.tvCarEmpty = finder.castView(view, R.id.tv_car_empty, "field 'tvCarEmpty'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.ly_bar, "field 'lyBar'");
    target.lyBar = finder.castView(view, R.id.ly_bar, "field 'lyBar'");
    view = finder.findRequiredView(source, R.id.ly_car_not_empty, "field 'lyCarNotEmpty'");
    target.lyCarNotEmpty = finder.castView(view, R.id.ly_car_not_empty, "field 'lyCarNotEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Each field is nulled so the fragment keeps no references to destroyed views; the click
    // listeners stay set on the views themselves.
    target.rvLeft = null;
    target.rvRight = null;
    target.btnCheckout = null;
    target.btnBuy = null;
    target.ivCar = null;
    target.tvBuyNum = null;
    target.rlCar = null;
    target.tvCarEmpty = null;
    target.tvPay = null;
    target.lyBar = null;
    target.lyCarNotEmpty = null;
  }
}
