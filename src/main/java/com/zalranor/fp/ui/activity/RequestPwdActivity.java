/*
 * Drives the password-recovery screen: the user enters a phone number, requests a text
 * verification code, then submits that code with a new password. Both button handlers validate
 * input locally and show a toast for the first problem found. Only valid input reaches
 * RequestPwdPresenter, through sendValid or requestPwd. The presenter reports back through
 * doSomthing, and loading state goes through showLoading with the HUD built in initKProgressHUD.
 */
package com.zalranor.fp.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.presenter.RequestPwdPresenter;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

public class RequestPwdActivity extends BaseActivity<RequestPwdPresenter> implements IBaseView {

    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_valid)
    EditText etValid;
    @Bind(R.id.btn_send_valid)
    Button btnSendValid;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.btn_save)
    Button btnSave;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Sixty-second countdown that ticks each second and keeps the send button disabled, so no new
     * code can be requested until onFinish re-enables it and restores its label. With 45,300 ms
     * left, integer division makes the label show 45.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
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

    @OnClick(R.id.btn_send_valid)
    public void BtnSendValid() {
        // Checks run in order, empty first and then format, so each click shows at most one toast.
        // The timer starts as soon as the request is handed to the presenter.
        String cellphone = etAccount.getText().toString();
        if (TextUtils.isEmpty(cellphone)) {
            ToastUtils.showLong("请填写手机号码!");
        } else if (!CommonUtils.isMobileNO(cellphone)) {
            ToastUtils.showLong("请填写正确的手机号码!");
        } else {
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
        // Validation order is phone present, phone format, code, password; the first failing check
        // shows its toast and stops the rest. requestPwd takes the password before the code.
        if (TextUtils.isEmpty(cellphone)) {
            ToastUtils.showLong("请填写手机号码!");
        } else if (!CommonUtils.isMobileNO(cellphone)) {
            ToastUtils.showLong("请填写正确的手机号码!");
        } else if (TextUtils.isEmpty(valid)) {
            ToastUtils.showLong("请填写短信验证码!");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showLong("请填写密码!");
        } else {
            mPresenter.requestPwd(cellphone, pwd, valid);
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
        // Fails fast if called before initKProgressHUD has set the HUD.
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
    protected void initPresenter() {
        mPresenter = new RequestPwdPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_request_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("", true);

        toolbarTitle.setText("找回密码");
    }

    @Override
    public void doSomthing(String msg, int code) {
        // Code 1001 toasts the message and closes the screen, 1002 only toasts it, and any other
        // code is ignored.
        switch (code) {
            case 1001:
                ToastUtils.showLong(msg);
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
        }
    }
}
