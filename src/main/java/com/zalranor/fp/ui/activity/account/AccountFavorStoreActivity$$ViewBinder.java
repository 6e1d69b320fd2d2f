/*
 * Connects AccountFavorStoreActivity to its layout. bind runs the parent binder first, then finds
 * the title text, SpringView and list by id and casts each one into its field. unbind clears the
 * parent's fields and then these three.
 */
package com.zalranor.fp.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

public class AccountFavorStoreActivity$$ViewBinder<T extends AccountFavorStoreActivity> extends BasePresenterActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, naming the quoted field, when the layout lacks the id, so all three
    // views must exist.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.toolbarTitle = null;
    target.sv = null;
    target.rv = null;
  }
}
