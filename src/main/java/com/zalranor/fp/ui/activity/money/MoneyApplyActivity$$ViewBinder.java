/*
 * Attaches MoneyApplyActivity's annotated views and sends taps on the apply and records buttons to
 * the activity. bind calls super.bind first, and unbind calls super.unbind first, so the base
 * activity's fields follow the same lifecycle as these eight. Every lookup is required, so the
 * layout must contain each listed id.
 */
package com.zalranor.fp.ui.activity.money;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;
import com.liaoinstan.springview.widget.SpringView;

public class MoneyApplyActivity$$ViewBinder<T extends MoneyApplyActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recy_for_money_apply, "field 'recyForMoneyApply'");
    target.recyForMoneyApply = finder.castView(view, R.id.recy_for_money_apply, "field 'recyForMoneyApply'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // The apply and records buttons each get their own listener, but both call the same onClick
    // with the tapped view. The activity tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'onClick'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    // Debouncing drops a second tap that lands before the main thread re-enables clicks, so one
    // fast double tap opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_records, "field 'btnRecords' and method 'onClick'");
    target.btnRecords = finder.castView(view, R.id.btn_records, "field 'btnRecords'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    // sv is the pull container; the activity installs its refresh and load-more listeners after
    // binding.
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.toolbarTitle = null;
    target.toolbar = null;
    target.recyForMoneyApply = null;
    target.empty = null;
    target.btnApply = null;
    target.btnRecords = null;
    target.tvAmount = null;
    target.sv = null;
  }
}
