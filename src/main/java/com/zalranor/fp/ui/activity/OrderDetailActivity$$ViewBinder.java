/*
 * Binds OrderDetailActivity's ten view fields (six text views, the cancel and accept buttons, the
 * item list and the toolbar title) from the inflated source. The two buttons also get debounced
 * click listeners that call cancelOrder and acceptOrder on the activity. unbind runs the base
 * unbind, then nulls every field bound here.
 */
package com.zalranor.fp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class OrderDetailActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.OrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base fields are bound first, so BaseActivity's own views exist before this screen's fields.
    super.bind(finder, target, source);

    View view;
    // Each description string names the field and is used in the failure raised when the layout
    // lacks that id or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_buyers, "field 'tvBuyers'");
    target.tvBuyers = finder.castView(view, R.id.tv_buyers, "field 'tvBuyers'");
    view = finder.findRequiredView(source, R.id.tv_seller, "field 'tvSeller'");
    target.tvSeller = finder.castView(view, R.id.tv_seller, "field 'tvSeller'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view = finder.findRequiredView(source, R.id.tv_store_desc, "field 'tvStoreDesc'");
    target.tvStoreDesc = finder.castView(view, R.id.tv_store_desc, "field 'tvStoreDesc'");
    // The same looked-up view supplies both the field and the click listener, so the listener is
    // attached before the view variable is reused for the next id.
    view = finder.findRequiredView(source, R.id.btn_order_cancel, "field 'btnOrderCancel' and method 'cancelOrder'");
    target.btnOrderCancel = finder.castView(view, R.id.btn_order_cancel, "field 'btnOrderCancel'");
    // The handler calls straight into the activity, whose cancelOrder and acceptOrder read
    // _order.id set in onCreate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_order_accept, "field 'btnOrderAccept' and method 'acceptOrder'");
    target.btnOrderAccept = finder.castView(view, R.id.btn_order_accept, "field 'btnOrderAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.acceptOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.myrecyclerview, "field 'myrecyclerview'");
    target.myrecyclerview = finder.castView(view, R.id.myrecyclerview, "field 'myrecyclerview'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields lets the destroyed activity release its views.
    target.tvOrderId = null;
    target.tvBuyers = null;
    target.tvSeller = null;
    target.tvDate = null;
    target.tvPay = null;
    target.tvStoreDesc = null;
    target.btnOrderCancel = null;
    target.btnOrderAccept = null;
    target.myrecyclerview = null;
    target.toolbarTitle = null;
  }
}
