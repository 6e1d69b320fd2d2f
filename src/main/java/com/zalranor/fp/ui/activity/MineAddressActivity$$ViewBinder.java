/*
 * Binds MineAddressActivity's add-address button, address list and toolbar title from the inflated
 * source, and routes debounced button clicks to the activity's onClick. unbind clears the same
 * three fields after the base binder has cleared its own.
 */
package com.zalranor.fp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class MineAddressActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.MineAddressActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the fields declared in BaseActivity are bound before this
    // screen's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the given description if the layout has no view with this id, so
    // a renamed id shows up when the screen opens.
    view = finder.findRequiredView(source, R.id.btn_add_address, "field 'btnAddAddress' and method 'onClick'");
    target.btnAddAddress = finder.castView(view, R.id.btn_add_address, "field 'btnAddAddress'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap opens the add screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.myrecyclerView, "field 'myrecyclerView'");
    target.myrecyclerView = finder.castView(view, R.id.myrecyclerView, "field 'myrecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.btnAddAddress = null;
    target.myrecyclerView = null;
    target.toolbarTitle = null;
  }
}
