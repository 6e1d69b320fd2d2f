/*
 * Sign-up screen: it requests an SMS verification code for a phone number and runs a 60-second
 * resend countdown on the send button. It then submits the phone, code, password and invite code
 * to SignUpPresenter. The presenter and progress HUD come from the initPresenter and
 * initKProgressHUD hooks, and widgets from the ButterKnife bindings. The presenter reports back
 * through doSomthing, and the clause button opens ClausePresenterActivity.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.presenter.SignUpPresenter;
import com.zalranor.fp.ui.activity.other.ClausePresenterActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * 注册
 */
public class SignUpActivity extends BaseActivity<SignUpPresenter> implements IBaseView {


    @Bind(R.id.btn_clause)
    Button btnClause;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.etValid)
    EditText etValid;
    @Bind(R.id.btn_send_valid)
    Button btnSendValid;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_invitecode)
    EditText etInvitecode;

    /**
     * Counts down 60000 ms in 1000 ms ticks. Each tick keeps the button disabled and shows the
     * whole seconds left by integer division, so 42750 ms shows 42. onFinish re-enables the button
     * with its send label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendValid.setEnabled(false);
            btnSendValid.setText(millisUntilFinished / 1000 + "秒后重发");
        }

        @Override
        public void onFinish() {
            btnSendValid.setEnabled(true);
            btnSendValid.setText("发送验证码");
        }
    };

    @OnClick(R.id.btn_clause)
    public void BtnClause() {
        startActivity(new Intent(this, ClausePresenterActivity.class));
    }

    @OnClick(R.id.btn_send_valid)
    public void BtnSendValid() {
        String cellphone = etAccount.getText().toString();
        if (TextUtils.isEmpty(cellphone)) {
            ToastUtils.showLong("请填写手机号码!");
        } else if (!CommonUtils.isMobileNO(cellphone)) {
            ToastUtils.showLong("请填写正确的手机号码!");
        } else {
            // The countdown and confirmation toast start as soon as the request is handed to the
            // presenter, without waiting for its result.
            mPresenter.sendValid(cellphone);
            timer.start();
            ToastUtils.showLong("已发送验证码!");
        }
    }

    @OnClick(R.id.btn_save)
    public void BtnSave() {
        String cellphone = etAccount.getText().toString();
        String valid = etValid.getText().toString();
        String pwd = etPwd.getText().toString();
        // Checks stop at the first failure, in the order phone empty, phone format, code empty,
        // password empty. The invite code is not checked and may be empty. The empty first
        // argument and the "1" and "0" literals are passed to signUp unchanged.
        if (TextUtils.isEmpty(cellphone)) {
            ToastUtils.showLong("请填写手机号码!");
        } else if (!CommonUtils.isMobileNO(cellphone)) {
            ToastUtils.showLong("请填写正确的手机号码!");
        } else if (TextUtils.isEmpty(valid)) {
            ToastUtils.showLong("请填写短信验证码!");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showLong("请填写密码!");
        } else {
            mPresenter.signUp("", cellphone, "1", "0", pwd, valid, etInvitecode.getText().toString());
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
        // Throws if initKProgressHUD has not assigned the HUD before a loading call.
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
        mPresenter = new SignUpPresenter(this, this);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("注册");
    }

    @Override
    public void doSomthing(String msg, int code) {
        // 1001 shows the message, posts "signup" under "evenUser" on RxBus and finishes the
        // screen. 1002 only shows the message. Every other code, including -1, is ignored.
        switch (code) {
            case 1001:
                ToastUtils.showLong(msg);
                RxBus.get().post("evenUser", "signup");
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            default:
                break;
        }
    }
}
