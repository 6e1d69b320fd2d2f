/*
 * Connects an AccountMangerActivity to its layout: bind looks up four views by id, casts each into
 * the matching target field, and hooks both SuperTextView rows to the activity's single onClick;
 * unbind clears those fields again. bind must run before the fields are read, and unbind once the
 * views are no longer needed.
 */
package com.zalranor.fp.ui.activity.account.accountmanger;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.allen.library.SuperTextView;
import com.zalranor.fp.R;

public class AccountMangerActivity$$ViewBinder<T extends AccountMangerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // every bound view must exist there.
    view = (View) finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.stv_bind_phone, "field 'stvBindPhone' and method 'onClick'");
    target.stvBindPhone = (SuperTextView) finder.castView(view, R.id.stv_bind_phone, "field 'stvBindPhone'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.stv_req_pwd, "field 'stvReqPwd' and method 'onClick'");
    target.stvReqPwd = (SuperTextView) finder.castView(view, R.id.stv_req_pwd, "field 'stvReqPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbarTitle = null;
    target.toolbar = null;
    target.stvBindPhone = null;
    target.stvReqPwd = null;
  }
}
