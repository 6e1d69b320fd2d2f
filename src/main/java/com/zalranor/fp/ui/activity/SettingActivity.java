/*
 * Settings screen with rows for about, feedback and logging out. The logout row is shown only when
 * a stored account exists at creation time. Tapping it clears the account, logs out of EMClient,
 * closes the screen and announces the logout on RxBus. Presenter messages arrive through
 * doSomthing, and the HUD from initKProgressHUD backs showLoading.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.SettingPresenter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.kaopiz.kprogresshud.KProgressHUD;

public class SettingActivity extends BaseActivity<SettingPresenter> implements IBaseView {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.ly_about)
    LinearLayout lyAbout;
    @Bind(R.id.ly_feedback)
    LinearLayout lyFeedback;
    @Bind(R.id.ly_exit)
    LinearLayout lyExit;

    @Override
    protected void initPresenter() {
        mPresenter = new SettingPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("", true);
        toolbarTitle.setText("设置");

        // Checked once, in onCreate; the row's visibility is not updated if the account changes
        // while the screen is open.
        User user = PreferenceManagerUtil.getInstance().getAccount();
        if (user != null) {
            lyExit.setVisibility(View.VISIBLE);
        } else {
            lyExit.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        // Throws if initKProgressHUD has not built the HUD yet.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) {
            mKProgressHUD.show();
        } else {
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void doSomthing(String msg, int code) {
        // 1001 toasts and closes the screen, 1002 and -1 only toast, and any other code is
        // ignored.
        switch (code) {
            case 1001:
                ToastUtils.showLong(msg);
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            case -1:
                ToastUtils.showLong(msg);
                break;
        }
    }

    @OnClick({R.id.ly_about, R.id.ly_feedback, R.id.ly_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ly_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.ly_exit:
                // The stored account is removed before the chat logout, so a later getAccount
                // finds null.
                PreferenceManagerUtil.getInstance().delAccount();
                EMClient.getInstance().logout(true);
                ToastUtils.showLong("成功退出!");
                finish();
                // finish() only schedules the close, so this post still runs; subscribers to the
                // evenUser tag receive logout.
                RxBus.get().post("evenUser", "logout");
                break;
        }
    }
}
