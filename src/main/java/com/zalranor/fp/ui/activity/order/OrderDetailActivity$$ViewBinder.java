/*
 * Binds the order detail screen's views for ButterKnife. bind first lets the base binder fill its
 * own fields, then looks up each view id in the source and casts it into the matching field of the
 * activity. It also attaches click listeners that route the cancel and accept buttons to the
 * activity's cancelOrder and acceptOrder. unbind runs in the same order and clears exactly the
 * fields bind set. bind can only succeed once the layout holding all these ids is in the source.
 */
package com.zalranor.fp.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> extends BasePresenterActivity$$ViewBinder<T>  {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds the fields declared in BasePresenterActivity, so those are ready before
    // this screen's own fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // failure message, so a layout missing any of these ids stops binding here.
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
    // This description names both the field and the method, because the same view fills a field
    // and takes a click handler.
    view = finder.findRequiredView(source, R.id.btn_order_cancel, "field 'btnOrderCancel' and method 'cancelOrder'");
    target.btnOrderCancel = finder.castView(view, R.id.btn_order_cancel, "field 'btnOrderCancel'");
    // A debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls cancelOrder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelOrder();
      }
    });
    // This follows the same pattern as the cancel button, routing debounced clicks to acceptOrder.
    view = finder.findRequiredView(source, R.id.btn_order_accept, "field 'btnOrderAccept' and method 'acceptOrder'");
    target.btnOrderAccept = finder.castView(view, R.id.btn_order_accept, "field 'btnOrderAccept'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.acceptOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.myrecyclerview, "field 'myrecyclerview'");
    target.myrecyclerview = finder.castView(view, R.id.myrecyclerview, "field 'myrecyclerview'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.divider_tv, "field 'dividerTv'");
    target.dividerTv = finder.castView(view, R.id.divider_tv, "field 'dividerTv'");
    view = finder.findRequiredView(source, R.id.h_line_layout, "field 'hLineLayout'");
    target.hLineLayout = finder.castView(view, R.id.h_line_layout, "field 'hLineLayout'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.ly_remark, "field 'lyRemark'");
    target.lyRemark = finder.castView(view, R.id.ly_remark, "field 'lyRemark'");
  }

  /**
   * The base class clears its fields first, mirroring the order used in bind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views. The click listeners set in
    // bind stay attached to the views themselves.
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
    target.dividerTv = null;
    target.hLineLayout = null;
    target.tvRemark = null;
    target.lyRemark = null;
  }
}
