/*
 * Connects AccountModifyNamePresenterActivity to its layout. bind runs the parent binder, then
 * finds the title text, name input, toolbar and alert container by id, failing on any that is
 * missing, and casts each one into its field. unbind clears the parent's fields first and then
 * these four.
 */
package com.zalranor.fp.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class AccountModifyNamePresenterActivity$$ViewBinder<T extends AccountModifyNamePresenterActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.alt_parent, "field 'altParent'");
    // altParent is the container that holds the AppMsg alert shown when the name is left empty.
    target.altParent = finder.castView(view, R.id.alt_parent, "field 'altParent'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.etAccount = null;
    target.toolbar = null;
    target.altParent = null;
  }
}
