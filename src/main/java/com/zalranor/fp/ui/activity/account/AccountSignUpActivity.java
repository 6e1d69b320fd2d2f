/*
 * Registers a phone number. The user types the number, requests an SMS code, enters a password and
 * an optional invite code, and then submits. Each button checks its inputs in a fixed order and
 * shows only the first failure. A 60-second countdown locks the send button after each code
 * request. The presenter reports the outcome through doSomthing, where success broadcasts "signup"
 * and closes the screen.
 */
package com.zalranor.fp.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.presenter.SignUpPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.other.ClausePresenterActivity;
import com.zalranor.fp.ui.view.IBaseView;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.kaopiz.kprogresshud.KProgressHUD;

import me.drakeet.materialdialog.MaterialDialog;

public class AccountSignUpActivity extends BasePresenterActivity<SignUpPresenter> implements IBaseView {

    @Bind(R.id.btn_send_valid)
    Button btnSendValid;
    @Bind(R.id.etValid)
    EditText etValid;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_invitecode)
    EditText etInvitecode;
    @Bind(R.id.btn_clause)
    Button btnClause;

    private MaterialDialog mMaterialDialog = null;

    @OnClick(R.id.btn_clause)
    public void BtnClause() {
        startActivity(new Intent(this, ClausePresenterActivity.class));
    }

    @OnClick(R.id.btn_send_valid)
    public void BtnSendValid() {
        // All spaces are removed before the check, so a number typed with separators reaches
        // isMobileNO as one digit string.
        String cellphone = etAccount.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(cellphone))
            ToastUtils.showLong("请填写手机号码!");
        else if (!CommonUtils.isMobileNO(cellphone))
            ToastUtils.showLong("请填写正确的手机号码!");
        else {
            mPresenter.sendValid(cellphone);
            // The countdown and the confirmation toast start as soon as the request is handed to
            // the presenter, without waiting for any reply.
            timer.start();
            ToastUtils.showLong("已发送验证码!");
        }
    }

    @OnClick(R.id.btn_save)
    public void BtnSave() {
        String cellphone = etAccount.getText().toString().replaceAll(" ", "");
        String valid = etValid.getText().toString().replaceAll(" ", "");
        String pwd = etPwd.getText().toString().replaceAll(" ", "");
        // The checks run in order (number present, number valid, code present, password present)
        // and stop at the first failure. The invite code is never checked and is sent as typed,
        // spaces included.
        if (TextUtils.isEmpty(cellphone))
            ToastUtils.showLong("请填写手机号码!");
        else if (!CommonUtils.isMobileNO(cellphone))
            ToastUtils.showLong("请填写正确的手机号码!");
        else if (TextUtils.isEmpty(valid))
            ToastUtils.showLong("请填写短信验证码!");
        else if (TextUtils.isEmpty(pwd))
            ToastUtils.showLong("请填写密码!");
        else
            mPresenter.signUp("", cellphone, "1", "0", pwd, valid, etInvitecode.getText().toString());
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
        if (mKProgressHUD == null) {
            // Any call that comes before initKProgressHUD has set the spinner fails loudly instead
            // of being skipped.
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow)
            mKProgressHUD.show();
        else
            mKProgressHUD.dismiss();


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
        initView();
    }

    private void initView() {
        // Applies CommonUtils' phone formatting to the number field, which is one reason the
        // handlers above strip spaces.
        CommonUtils.setPhoneNumAddSpace(etAccount);
    }

    /**
     * The timer runs 60000 ms with a tick every 1000 ms. Each tick disables the button and shows
     * whole seconds left by integer division, so 42500 ms left shows 42. onFinish enables the
     * button again and restores its label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendValid.setEnabled(false);
            btnSendValid.setText((millisUntilFinished / 1000) + "秒后重发");
        }

        @Override
        public void onFinish() {
            btnSendValid.setEnabled(true);
            btnSendValid.setText("发送验证码");
        }
    };

    @Override
    public void doSomthing(String msg, int code) {
        // 1001 shows the message, posts "signup" under the "evenUser" tag on RxBus and closes the
        // screen. 1002 shows a warning-styled custom toast and keeps the form open. Any other code
        // is ignored.
        switch (code) {
            case 1001:
                ToastUtils.showLong(msg);
                RxBus.get().post("evenUser", "signup");
                finish();
                break;
            case 1002:
                CustomerToast.makeText(this, msg, Toast.LENGTH_LONG, CustomerToast.STYLE_WARNING);
                CustomerToast.show();
                break;
            default:
                break;
        }
    }
}
