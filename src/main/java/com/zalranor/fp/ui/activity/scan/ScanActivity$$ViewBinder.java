/*
 * Finds the toolbar title, toolbar and scanner view of ScanActivity by id and stores them in its
 * fields; findRequiredView throws if any of them is missing. unbind nulls the same three fields.
 * It implements ViewBinder directly, with no superclass binding, because ScanActivity extends
 * AppCompatActivity.
 */
package com.zalranor.fp.ui.activity.scan;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;

public class ScanActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.scan.ScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.zxingview, "field 'mQRCodeView'");
    target.mQRCodeView = finder.castView(view, R.id.zxingview, "field 'mQRCodeView'");
  }

  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.mQRCodeView = null;
  }
}
