/*
 * Connects the product-detail screen's views and back-button handler to the activity's fields.
 * bind looks up each view by id in source and casts it to the field's type, and unbind sets the
 * same fields back to null. Unlike the add screen's binder it has no base class to delegate to.
 * The quoted strings only name the field or method in the error raised when a view is missing or
 * has the wrong type.
 */
package com.zalranor.fp.ui.activity.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class ProductDetailActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.product.ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_desc, "field 'tvProductDesc'");
    target.tvProductDesc = finder.castView(view, R.id.tv_product_desc, "field 'tvProductDesc'");
    view = finder.findRequiredView(source, R.id.tv_product_sell_num, "field 'tvProductSellNum'");
    target.tvProductSellNum = finder.castView(view, R.id.tv_product_sell_num, "field 'tvProductSellNum'");
    view = finder.findRequiredView(source, R.id.sib_simple_usage, "field 'sibSimpleUsage'");
    target.sibSimpleUsage = finder.castView(view, R.id.sib_simple_usage, "field 'sibSimpleUsage'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Taps on the back button go to target.onClick through a debouncing listener that drops taps
    // arriving in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    // view is reused only after the listener above has been attached to iv_back, so the discount
    // label gets no click handler.
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_discount, "field 'tvDiscount'");
  }

  @Override public void unbind(T target) {

    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductDesc = null;
    target.tvProductSellNum = null;
    target.sibSimpleUsage = null;
    target.ivBack = null;
    target.tvDiscount = null;
  }
}
