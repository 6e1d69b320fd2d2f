/*
 * Sign-in screen: it checks the phone-number account and password typed by the user, hands them to
 * SignInPresenter, and reacts to the presenter's result codes through doSomthing. Widgets come
 * from the ButterKnife bindings, while the presenter and progress HUD are created in the
 * initPresenter and initKProgressHUD hooks. The other two buttons open the sign-up and
 * password-request screens. onCreate sets the toolbar title and shows a guide pointing at the
 * sign-up button.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.presenter.SignInPresenter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 登录页面
 */
public class SignInActivity extends BaseActivity<SignInPresenter> implements IBaseView {


    @Bind(R.id.btn_sign_up)
    Button btnSignUp;
    @Bind(R.id.btn_request_pwd)
    Button btnRequestPwd;
    @Bind(R.id.btn_sign_in)
    Button btnSignIn;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @OnClick(R.id.btn_sign_up)
    public void BtnSignUp() {
        startActivity(new Intent(this, SignUpActivity.class));
    }

    @OnClick(R.id.btn_request_pwd)
    public void BtnRequestPwd() {
        startActivity(new Intent(this, RequestPwdActivity.class));
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears. For
     * example, with the network up and both fields empty, only the empty-account message shows.
     * login is reached only with a non-empty account that passes isMobileNO and a non-empty
     * password.
     */
    @OnClick(R.id.btn_sign_in)
    public void BtnSignIn() {
        if (!CommonUtils.isNetWorkConnected(this)) {
            ToastUtils.showLong("网络已断开");
        } else {
            String account = etAccount.getText().toString();
            String password = etPassword.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showLong("账户不能为空!");
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showLong("密码不能为空!");
            } else if (!CommonUtils.isMobileNO(account)) {
                ToastUtils.showLong("请输入正确的手机号码!");
            } else {
                mPresenter.login(account, password);
            }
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
        // Throws when initKProgressHUD has not yet assigned the HUD, so the HUD must be set up
        // before any loading call.
        if (this.mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        } else if (isShow) {
            this.mKProgressHUD.show();
        } else {
            this.mKProgressHUD.dismiss();
        }
    }

    @Override
    protected void initPresenter() {
        DebugUtil.i("初始化登录");
        mPresenter = new SignInPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // toolbarTitle is dereferenced right after super.onCreate, so the views must already be
        // bound when it returns.
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("登录");
        guide();
    }

    /**
     * 设置用户引导；
     */
    private void guide() {
        // Shows a hint over btnSignUp after a 500 ms delay; it runs from onCreate after binding
        // because setTarget needs the bound button.
        new MaterialIntroView.Builder(this)
                .enableDotAnimation(true)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText("如果您是第一次使用飞铺，可以点击这里，注册帐号！")
                .setTarget(this.btnSignUp)
                .setUsageId("intro_card") //THIS SHOULD BE UNIQUE ID
                .show();
    }

    @Override
    public void doSomthing(String msg, int code) {
        // 1001 shows the given message, posts "signin" under the "evenUser" tag on RxBus and
        // closes the screen. 1002 only shows the message, and -1 shows a fixed
        // wrong-account-or-password text. Any other code is ignored.
        switch (code) {
            case 1001:
                ToastUtils.showLong(msg);
                RxBus.get().post("evenUser", "signin");
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            case -1:
                ToastUtils.showLong("账号或者密码错误!");
                break;
            default:
                break;
        }
    }
}
