/*
 * Attaches the account-editing screen's views to its fields and routes two of them to click
 * handlers. bind first lets the parent binding run. It then looks up each required view by id in
 * source, casts it and stores it on target. Taps on the avatar and on the sex row reach the
 * target's IvAccountAvatar and LvSex methods through a debouncing listener. unbind clears the same
 * five fields after the parent has unbound.
 */
package com.zalranor.fp.ui.activity.account;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity$$ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountModifyPresenterActivity$$ViewBinder<T extends com.zalranor.fp.ui.activity.account.AccountModifyPresenterActivity> extends BasePresenterActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binding runs first, so fields from the base activity are set before this
        // screen's own.
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description when the layout has no view with this
        // id, so a renamed or removed id shows up at bind time.
        view = finder.findRequiredView(source, R.id.iv_account_avatar, "field 'ivAccountAvatar' and method 'IvAccountAvatar'");
        target.ivAccountAvatar = finder.castView(view, R.id.iv_account_avatar, "field 'ivAccountAvatar'");
        // The listener goes on the same view just stored, and the debouncing wrapper drops rapid
        // repeat taps, so the picker is not opened twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.IvAccountAvatar();
            }
        });
        view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
        target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
        view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
        target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
        view = finder.findRequiredView(source, R.id.ly_sex, "field 'lySex' and method 'LvSex'");
        target.lySex = finder.castView(view, R.id.ly_sex, "field 'lySex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.LvSex();
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Only the fields are cleared here; the click listeners set in bind stay on the views.
        target.ivAccountAvatar = null;
        target.etAccount = null;
        target.tvSex = null;
        target.lySex = null;
        target.toolbarTitle = null;
    }
}
