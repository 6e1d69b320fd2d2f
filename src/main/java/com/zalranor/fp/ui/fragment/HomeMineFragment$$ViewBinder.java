/*
 * Binds the ten views of HomeMineFragment by id after the base fragment's bindings, and wires five
 * rows to the fragment's handlers: address, favourites, settings, the user header and the store
 * row. Each of these clicks goes through DebouncingOnClickListener, which ignores a click arriving
 * right after one it has just handled, so a quick double tap opens one screen. unbind clears every
 * field set here, after the base binder clears its own.
 */
package com.zalranor.fp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeMineFragment$$ViewBinder<T extends HomeMineFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // One view serves as both the field and the click source, so the lookup description names
    // both, while the cast uses the field-only text so a type mismatch reports just the field.
    view = finder.findRequiredView(source, R.id.ly_address, "field 'lyAddress' and method 'toAddress'");
    target.lyAddress = finder.castView(view, R.id.ly_address, "field 'lyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_favor, "field 'lyFavor' and method 'toFavor'");
    target.lyFavor = finder.castView(view, R.id.ly_favor, "field 'lyFavor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toFavor();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_setting, "field 'lySetting' and method 'toSetting'");
    target.lySetting = finder.castView(view, R.id.ly_setting, "field 'lySetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_user, "field 'lyUser' and method 'lyUser'");
    target.lyUser = finder.castView(view, R.id.ly_user, "field 'lyUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The user header's handler has the same name as its field, lyUser; this is the method
        // call, separate from the field assignment above.
        target.lyUser();
      }
    });
    // The remaining text, image and bar views get no listeners; the fragment only writes to them.
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.iv_account_avatar, "field 'ivAccountAvatar'");
    target.ivAccountAvatar = finder.castView(view, R.id.iv_account_avatar, "field 'ivAccountAvatar'");
    view = finder.findRequiredView(source, R.id.tv_store, "field 'tvStore'");
    target.tvStore = finder.castView(view, R.id.tv_store, "field 'tvStore'");
    view = finder.findRequiredView(source, R.id.ly_store, "field 'lyStore' and method 'onClick'");
    target.lyStore = finder.castView(view, R.id.ly_store, "field 'lyStore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The store row calls the fragment's generic onClick, which branches on the account's
        // store status.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_inviteCode, "field 'tvAccountInviteCode'");
    target.tvAccountInviteCode = finder.castView(view, R.id.tv_account_inviteCode, "field 'tvAccountInviteCode'");
    view = finder.findRequiredView(source, R.id.ly_user_bar, "field 'lyUserBar'");
    target.lyUserBar = finder.castView(view, R.id.ly_user_bar, "field 'lyUserBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.lyAddress = null;
    target.lyFavor = null;
    target.lySetting = null;
    target.lyUser = null;
    target.tvAccount = null;
    target.ivAccountAvatar = null;
    target.tvStore = null;
    target.lyStore = null;
    target.tvAccountInviteCode = null;
    target.lyUserBar = null;
  }
}
