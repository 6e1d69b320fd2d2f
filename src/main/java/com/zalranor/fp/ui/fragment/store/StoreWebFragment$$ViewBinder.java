/*
 * Binds the fragment3_webview view to StoreWebFragment's web view field, failing when the id is
 * missing or has another type, and clears that field on unbind.
 */
package com.zalranor.fp.ui.fragment.store;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.widget.CustWebView;

public class StoreWebFragment$$ViewBinder<T extends StoreWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment3_webview, "field 'fragment3Webview'");
    target.fragment3Webview = finder.castView(view, R.id.fragment3_webview, "field 'fragment3Webview'");
  }

  @Override
  public void unbind(T target) {
    target.fragment3Webview = null;
  }
}
