/*
 * Wires StoreMangerActivity's annotated view fields and its click handler to the inflated layout,
 * in the form ButterKnife's generated binders take. bind looks up each id in source through the
 * Finder, casts the view to the field's declared type and stores it on the target. For clickable
 * ids it also attaches a listener that forwards the clicked view to target.onClick. unbind undoes
 * only the field half, setting each stored reference back to null, and leaves the listeners
 * attached to their views.
 */
package com.zalranor.fp.ui.activity.store;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.github.ornolfr.ratingview.RatingView;

public class StoreMangerActivity$$ViewBinder<T extends StoreMangerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception that quotes the description string when an id is
   * absent from source, so every id looked up here must exist in the inflated layout. castView
   * likewise fails when the found view cannot be assigned to the field's type, for example if
   * ly_store were not a LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    target.tvToolbarTitle = finder.castView(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'");
    view = finder.findRequiredView(source, R.id.ly_store, "field 'lyStore' and method 'onClick'");
    target.lyStore = finder.castView(view, R.id.ly_store, "field 'lyStore'");
    // DebouncingOnClickListener ignores a click that arrives before its shared enabled flag is
    // reset by a runnable posted to the main thread. A fast double tap on any of these views
    // therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is the final parameter captured by this listener, so the click runs onClick on
        // the same activity that was bound. The clicked view is passed through, and its id is what
        // onClick switches on.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_store_avatar, "field 'ivStoreAvatar' and method 'onClick'");
    target.ivStoreAvatar = finder.castView(view, R.id.iv_store_avatar, "field 'ivStoreAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_store_name, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tv_store_name, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tv_collect_count, "field 'tvCollectCount' and method 'onClick'");
    target.tvCollectCount = finder.castView(view, R.id.tv_collect_count, "field 'tvCollectCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_product_manger, "field 'btnProductManger' and method 'onClick'");
    target.btnProductManger = finder.castView(view, R.id.btn_product_manger, "field 'btnProductManger'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_store, "field 'btnStore' and method 'onClick'");
    target.btnStore = finder.castView(view, R.id.btn_store, "field 'btnStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ratingview, "field 'ratingview'");
    target.ratingview = finder.castView(view, R.id.ratingview, "field 'ratingview'");
    view = finder.findRequiredView(source, R.id.tv_store_score, "field 'tvStoreScore'");
    target.tvStoreScore = finder.castView(view, R.id.tv_store_score, "field 'tvStoreScore'");
    view = finder.findRequiredView(source, R.id.rv_option_menu_for_store, "field 'rvOptionMenuForStore'");
    target.rvOptionMenuForStore = finder.castView(view, R.id.rv_option_menu_for_store, "field 'rvOptionMenuForStore'");
    view = finder.findRequiredView(source, R.id.rv_option_menu_for_product, "field 'rvOptionMenuForProduct'");
    target.rvOptionMenuForProduct = finder.castView(view, R.id.rv_option_menu_for_product, "field 'rvOptionMenuForProduct'");
    view = finder.findRequiredView(source, R.id.iv_store_decoration_tips, "field 'ivStoreDecorationTips' and method 'onClick'");
    target.ivStoreDecorationTips = finder.castView(view, R.id.iv_store_decoration_tips, "field 'ivStoreDecorationTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_store_service is bound for its click only. With no field to fill, no castView call is
    // made, and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_store_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears, in the same order, the thirteen fields that bind filled, so the target stops holding
   * these views after unbinding. The click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.lyStore = null;
    target.ivStoreAvatar = null;
    target.tvStoreName = null;
    target.tvCollectCount = null;
    target.btnProductManger = null;
    target.btnStore = null;
    target.ratingview = null;
    target.tvStoreScore = null;
    target.rvOptionMenuForStore = null;
    target.rvOptionMenuForProduct = null;
    target.ivStoreDecorationTips = null;
  }
}
