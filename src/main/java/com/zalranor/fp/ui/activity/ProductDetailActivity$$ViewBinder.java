/*
 * Binds ProductDetailActivity's image slider and five text views (toolbar title, name, price,
 * description and monthly sales) from the inflated source, with no click handlers. unbind runs the
 * base unbind and then nulls the same six fields.
 */
package com.zalranor.fp.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.daimajia.slider.library.SliderLayout;

public class ProductDetailActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.ProductDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so BaseActivity's fields are bound before these.
    super.bind(finder, target, source);

    View view;
    // castView casts to the field's type, so a layout view of another type fails here with the
    // given description.
    view = finder.findRequiredView(source, R.id.slider, "field 'mDemoSlider'");
    target.mDemoSlider = finder.castView(view, R.id.slider, "field 'mDemoSlider'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_product_desc, "field 'tvProductDesc'");
    target.tvProductDesc = finder.castView(view, R.id.tv_product_desc, "field 'tvProductDesc'");
    view = finder.findRequiredView(source, R.id.tv_product_sell_num, "field 'tvProductSellNum'");
    target.tvProductSellNum = finder.castView(view, R.id.tv_product_sell_num, "field 'tvProductSellNum'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields lets the destroyed activity release the slider and text views.
    target.mDemoSlider = null;
    target.toolbarTitle = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvProductDesc = null;
    target.tvProductSellNum = null;
  }
}
