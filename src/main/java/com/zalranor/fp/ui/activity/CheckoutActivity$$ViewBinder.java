/*
 * Binds the checkout screen's views onto a CheckoutActivity after the base binder has bound its
 * own fields. Each view is looked up by id, cast to the field's type and stored on the target. The
 * buy button also gets a debounced click listener that calls the activity's onClick. unbind clears
 * the same six fields, so the activity no longer holds the views.
 */
package com.zalranor.fp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class CheckoutActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.CheckoutActivity> extends com.zalranor.fp.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, so fields bound by the superclass are set before these lookups.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv_products, "field 'rvProducts'");
    target.rvProducts = finder.castView(view, R.id.rv_products, "field 'rvProducts'");
    view = finder.findRequiredView(source, R.id.rv_address, "field 'rvAddress'");
    target.rvAddress = finder.castView(view, R.id.rv_address, "field 'rvAddress'");
    view = finder.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onClick'");
    target.btnBuy = finder.castView(view, R.id.btn_buy, "field 'btnBuy'");
    // This listener is attached to the view just found for btn_buy. It must stay between that
    // lookup and the next one, because the next one reuses the view variable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.rvProducts = null;
    target.rvAddress = null;
    target.btnBuy = null;
    target.tvPay = null;
    target.etRemark = null;
    target.toolbarTitle = null;
  }
}
