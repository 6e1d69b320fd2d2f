/*
 * Connects each widget field of the product fragment to its view in the inflated layout, and
 * clears those fields again. bind first lets the parent binder fill the inherited fields. It then
 * looks up each required view by id and casts it into the field of the same role. The buy button
 * also gets a click listener that forwards to the fragment's onClick. unbind runs the parent's
 * unbind and then sets every field assigned here to null, so the fragment keeps no view references
 * once its view is gone.
 */
package com.zalranor.fp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class StoreProductFragment$$ViewBinder<T extends com.zalranor.fp.ui.fragment.StoreProductFragment> extends com.zalranor.fp.ui.fragment.BaseFragment$$ViewBinder<T> {
  /**
   * The description string passed with each lookup is the label that ButterKnife puts in its error
   * when a required view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_left, "field 'rvLeft'");
    target.rvLeft = finder.castView(view, R.id.rv_left, "field 'rvLeft'");
    view = finder.findRequiredView(source, R.id.rv_right, "field 'rvRight'");
    target.rvRight = finder.castView(view, R.id.rv_right, "field 'rvRight'");
    view = finder.findRequiredView(source, R.id.btn_checkout, "field 'btnCheckout'");
    target.btnCheckout = finder.castView(view, R.id.btn_checkout, "field 'btnCheckout'");
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // starts checkout only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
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

  /**
   * Nulls exactly the fields that bind assigned, after the parent has cleared its own fields.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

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
