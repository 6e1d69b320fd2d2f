/*
 * Binds the four view fields of a StoreProductAdapter.ItemHolder by id: the product image, name,
 * price and the ViewAddSub quantity control. It nulls them again on unbind.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class StoreProductAdapter$ItemHolder$$ViewBinder<T extends StoreProductAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field text when an id is missing from the row.
    // castView converts each view to its field's declared type, such as SelectableRoundedImageView
    // or ViewAddSub.
    view = finder.findRequiredView(source, R.id.iv_product_avatar, "field 'ivProductAvatar'");
    target.ivProductAvatar = finder.castView(view, R.id.iv_product_avatar, "field 'ivProductAvatar'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.viewAddSub, "field 'viewAddSub'");
    target.viewAddSub = finder.castView(view, R.id.viewAddSub, "field 'viewAddSub'");
  }

  @Override public void unbind(T target) {
    target.ivProductAvatar = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.viewAddSub = null;
  }
}
