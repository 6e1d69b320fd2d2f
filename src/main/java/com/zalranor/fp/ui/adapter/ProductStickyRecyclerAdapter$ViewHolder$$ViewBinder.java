/*
 * Attaches the product views of a ProductStickyRecyclerAdapter.ViewHolder. bind looks up the
 * avatar, name and price views by id in the source and casts each into the matching holder field,
 * and unbind resets all three fields to null.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class ProductStickyRecyclerAdapter$ViewHolder$$ViewBinder<T extends com.zalranor.fp.ui.adapter.ProductStickyRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is absent, so the row layout
    // must carry all three ids.
    view = finder.findRequiredView(source, R.id.iv_product_avatar, "field 'ivProductAvatar'");
    target.ivProductAvatar = finder.castView(view, R.id.iv_product_avatar, "field 'ivProductAvatar'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
  }

  @Override public void unbind(T target) {
    target.ivProductAvatar = null;
    target.tvProductName = null;
    target.tvProductPrice = null;
  }
}
