/*
 * Attaches StoreMapActivity's views to its fields and wires its back button. bind looks up the
 * test-info text, the Baidu map view and the back button by id, failing if any is missing, and
 * routes back-button clicks to target.onClick. unbind clears the three fields; there is no base
 * binder to call.
 */
package com.zalranor.fp.ui.activity.store;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.zalranor.fp.R;

public class StoreMapActivity$$ViewBinder<T extends StoreMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_test_info, "field 'tvTestInfo'");
    target.tvTestInfo = finder.<TextView>castView(view, R.id.tv_test_info, "field 'tvTestInfo'");
    view = finder.findRequiredView(source, R.id.bmapView, "field 'bmapView'");
    target.bmapView = finder.<MapView>castView(view, R.id.bmapView, "field 'bmapView'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = finder.<ImageButton>castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a burst of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTestInfo = null;
    target.bmapView = null;
    target.btnBack = null;
  }
}
