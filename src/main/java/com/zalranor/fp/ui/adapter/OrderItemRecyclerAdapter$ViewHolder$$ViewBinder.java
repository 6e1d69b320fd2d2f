/*
 * Looks up the four views of one order-item row by id, casts them into the holder's ImageView and
 * TextView fields, and nulls those same fields in unbind. Unlike the activity and fragment
 * binders, it has no parent binder to call first.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class OrderItemRecyclerAdapter$ViewHolder$$ViewBinder<T extends OrderItemRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Every lookup is required, so a row layout lacking one of these ids stops binding with an
    // error that names the field.
    view = finder.findRequiredView(source, R.id.iv_product_avatar, "field 'ivProductAvatar'");
    target.ivProductAvatar = finder.castView(view, R.id.iv_product_avatar, "field 'ivProductAvatar'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void unbind(T target) {
    target.ivProductAvatar = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
    target.tvCount = null;
  }
}
