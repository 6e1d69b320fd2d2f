/*
 * Binds the nearby-home fragment's views from its inflated layout. bind looks up the map view,
 * three buttons and the title bar by id, stores each in the target's field, and sends clicks on
 * the three buttons to the target's onClick. unbind nulls the same five fields so the fragment
 * stops holding its views.
 */
package com.zalranor.fp.ui.fragment.home;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.baidu.mapapi.map.MapView;
import com.zalranor.fp.R;

public class HomeNearbyFragment$$ViewBinder<T extends com.zalranor.fp.ui.fragment.home.HomeNearbyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id used
    // here must exist in the layout given as source.
    view = finder.findRequiredView(source, R.id.bmapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.bmapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClick'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    // The debouncing listener guards against rapid repeated taps before passing the clicked view
    // to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_status, "field 'btnStatus' and method 'onClick'");
    target.btnStatus = finder.castView(view, R.id.btn_status, "field 'btnStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
  }

  /**
   * Only the five fields are reset; the click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.btnClear = null;
    target.btnReset = null;
    target.btnStatus = null;
    target.titlebar = null;
  }
}
