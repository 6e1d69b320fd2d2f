/*
 * Binds the nearby map fragment's layout views to its fields and sends clicks on five of them to
 * the fragment's single onClick method. Each view is looked up with findRequiredView, so a missing
 * id stops binding with the quoted field and method text in the error. unbind clears the same six
 * fields after the base binder has cleared its own.
 */
package com.zalranor.fp.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.zalranor.fp.R;

public class HomeNearbyFragment$$ViewBinder<T extends HomeNearbyFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so fields declared in BaseFragment are set before this class's
    // fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_status, "field 'btnStatus' and method 'onClick'");
    target.btnStatus = finder.castView(view, R.id.btn_status, "field 'btnStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_locat, "field 'ibLocat' and method 'onClick'");
    target.ibLocat = finder.castView(view, R.id.ib_locat, "field 'ibLocat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_list, "field 'tvList' and method 'onClick'");
    target.tvList = finder.castView(view, R.id.tv_list, "field 'tvList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields keeps the fragment from holding the destroyed view tree once its view is
   * gone.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMapView = null;
    target.btnClear = null;
    target.btnReset = null;
    target.btnStatus = null;
    target.ibLocat = null;
    target.tvList = null;
  }
}
