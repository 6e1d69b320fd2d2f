/*
 * Finds each required view of ProductPushActivity by id, casts it into the activity's matching
 * field, and routes clicks on the product row and the push button to the activity's onClick. bind
 * lets the superclass bind its own views first. unbind clears the superclass's fields and then the
 * six set here, so the activity keeps none of these view references after unbinding.
 */
package com.zalranor.fp.ui.activity.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

public class ProductPushActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.product.ProductPushActivity> extends com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tvProductName'");
    target.tvProductName = finder.castView(view, R.id.tv_product_name, "field 'tvProductName'");
    // The description names both the field and the onClick method, so the error that
    // findRequiredView throws when this id is missing names both uses of the view.
    view = finder.findRequiredView(source, R.id.ly_select_product, "field 'lySelectProduct' and method 'onClick'");
    target.lySelectProduct = finder.castView(view, R.id.ly_select_product, "field 'lySelectProduct'");
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onClick only once and does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_push, "field 'btnPush' and method 'onClick'");
    target.btnPush = finder.castView(view, R.id.btn_push, "field 'btnPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.tvTips = null;
    target.etContent = null;
    target.tvProductName = null;
    target.lySelectProduct = null;
    target.btnPush = null;
  }
}
