/*
 * Connects the product-add screen's views and click handler to the activity's fields. bind lets
 * the base class bind its own fields first, then looks up each view by id in source and casts it
 * to the field's type. unbind clears the base fields and then every field set here. The quoted
 * strings only name the field or method in the error raised when a view is missing or has the
 * wrong type.
 */
package com.zalranor.fp.ui.activity.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class ProductAddActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.product.ProductAddActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails instead of returning null when the layout lacks the id, so every view
    // listed here must exist in activity_product_add.
    view = finder.findRequiredView(source, R.id.tv_section, "field 'tvSection'");
    target.tvSection = finder.castView(view, R.id.tv_section, "field 'tvSection'");
    view = finder.findRequiredView(source, R.id.et_product_name, "field 'etProductName'");
    target.etProductName = finder.castView(view, R.id.et_product_name, "field 'etProductName'");
    view = finder.findRequiredView(source, R.id.et_product_price, "field 'etProductPrice'");
    target.etProductPrice = finder.castView(view, R.id.et_product_price, "field 'etProductPrice'");
    view = finder.findRequiredView(source, R.id.et_product_desc, "field 'etProductDesc'");
    target.etProductDesc = finder.castView(view, R.id.et_product_desc, "field 'etProductDesc'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_product_productUnit, "field 'etProductProductUnit'");
    target.etProductProductUnit = finder.castView(view, R.id.et_product_productUnit, "field 'etProductProductUnit'");
    view = finder.findRequiredView(source, R.id.home_rv, "field 'homeRv'");
    target.homeRv = finder.castView(view, R.id.home_rv, "field 'homeRv'");
    view = finder.findRequiredView(source, R.id.ly_section, "field 'lySection' and method 'onClick'");
    target.lySection = finder.castView(view, R.id.ly_section, "field 'lySection'");
    // Taps on the section row go to target.onClick through a debouncing listener that drops taps
    // arriving in quick succession.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    // After the base fields are cleared, each field bound above is set to null so the activity
    // stops holding its views.
    super.unbind(target);

    target.tvSection = null;
    target.etProductName = null;
    target.etProductPrice = null;
    target.etProductDesc = null;
    target.toolbarTitle = null;
    target.etProductProductUnit = null;
    target.homeRv = null;
    target.lySection = null;
  }
}
