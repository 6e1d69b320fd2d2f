/*
 * Connects the six view fields of OrdersRecyclerviewAdapter.OrderViewHolder. bind finds each
 * required view by id in the source and casts it into the holder field with the same name, and
 * unbind nulls every one of those fields. Each description string names the field in the error
 * raised when a view is absent or of the wrong type.
 */
package com.zalranor.fp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class OrdersRecyclerviewAdapter$OrderViewHolder$$ViewBinder<T extends OrdersRecyclerviewAdapter.OrderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_store_avatar, "field 'ivStoreAvatar'");
    target.ivStoreAvatar = finder.castView(view, R.id.iv_store_avatar, "field 'ivStoreAvatar'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_order_pay, "field 'tvOrderPay'");
    target.tvOrderPay = finder.castView(view, R.id.tv_order_pay, "field 'tvOrderPay'");
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'tvOrderState'");
    target.tvOrderState = finder.castView(view, R.id.tv_order_state, "field 'tvOrderState'");
  }

  /**
   * Setting the fields to null releases the holder's references to the views it bound.
   */
  @Override public void unbind(T target) {
    target.ivStoreAvatar = null;
    target.tvOrderId = null;
    target.tvDate = null;
    target.tvStoreName = null;
    target.tvOrderPay = null;
    target.tvOrderState = null;
  }
}
