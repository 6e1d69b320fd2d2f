/*
 * A password-change screen that takes a phone number, a code and a new password, and passes the
 * work to AccountRequestPwdPresenter. The timer button checks the number format and asks for a
 * code; the post button sends all three values. Presenter callbacks come back through the View
 * methods: toasts, starting the countdown, closing on success, and a lazily built progress HUD. A
 * combined stream of text changes enables the post button only while all three fields pass their
 * format checks.
 */
package com.zalranor.fp.ui.activity.account.accountrequestpwd;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.widget.EditTextWithClear;
import com.zalranor.fp.util.NumberUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.cxmscb.cxm.timerbuttonlib.TimerButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.marlonmafra.android.widget.EditTextPassword;

import rx.Observable;
import rx.Observer;
import rx.functions.Func3;

public class AccountRequestPwdContractActivity extends BaseActivity<AccountRequestPwdPresenter, AccountRequestPwdModel> implements AccountRequestPwdContract.View {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_phonenum)
    EditTextWithClear etPhonenum;
    @Bind(R.id.et_valid)
    EditText etValid;
    @Bind(R.id.btn_timer)
    TimerButton btnTimer;
    @Bind(R.id.et_password)
    EditTextPassword etPassword;
    @Bind(R.id.btn_post)
    BootstrapButton btnPost;
    @Bind(R.id.scrollView2)
    ScrollView scrollView2;
    private KProgressHUD mKProgressHUD;

    @Override
    public void onViewInitial() {
        setSupportActionBar(toolbar);
        setTitle("");
        toolbarTitle.setText("修改密码");
        // Subscribed before the phone field is filled, so the programmatic setText below counts as
        // a change and the phone stream has a value for combineLatest.
        combineLatestEvent();
        // For a logged-in user the number comes from the stored account and the field is locked,
        // so only that account's password can be changed.
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            etPhonenum.setText(PreferenceManagerUtil.getInstance().getAccount().cellphone);
            etPhonenum.setEnabled(false);
            etPhonenum.setFocusable(false);
            etPhonenum.setSelected(false);
            etPhonenum.clearFocus();
        }
    }

    @Override
    public void onPresenterInitial() {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_request_pwd;
    }

    @Override
    public void onToast(String msg, int type) {
        if (!TextUtils.isEmpty(msg)) {
            CustomerToast.makeText(this, msg, Toast.LENGTH_SHORT, type);
            CustomerToast.show();
        }
    }

    @Override
    public void onVaildSended(boolean isSuccess) {
        if (isSuccess) {
            // The countdown starts only after a successful send, so a failed request leaves the
            // button free to try again.
            getTimerButton().startTimer();
        }
    }

    @Override
    public void onRequestPwdSuccess(User user) {
        // The screen closes only when the server returned a user; a null user leaves it open.
        if (user != null) {
            finish();
        }
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }

    public KProgressHUD getKProgressHUD() {
        // Built on first use and reused afterwards, so showing and dismissing always act on the
        // same HUD.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在请求.........")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        return mKProgressHUD;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btn_timer, R.id.btn_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_timer:
                // The number format is checked on the client before a code is requested, so no
                // request is made for a malformed number.
                if (NumberUtil.isCellPhone(getPhoneNum())) {
                    mPresenter.sendValid(getPhoneNum());
                } else {
                    onToast("填写的手机号码格式有误", CustomerToast.STYLE_WARNING);
                }
                break;
            case R.id.btn_post:
                // isPost checks only that the fields are not empty; the length and format rules
                // live in combineLatestEvent.
                if (isPost()) {
                    mPresenter.requestPwd(getPhoneNum(), getPwd(), getValid());

                }

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Home also falls through to super, after onBackPressed has already run.
        return super.onOptionsItemSelected(item);
    }

    public boolean isPost() {
        return !TextUtils.isEmpty(getPhoneNum()) && !TextUtils.isEmpty(getValid()) && !TextUtils.isEmpty(getPwd());
    }

    public String getPhoneNum() {
        return etPhonenum.getText().toString().trim();
    }

    public String getValid() {
        return etValid.getText().toString().trim();
    }

    public String getPwd() {
        return etPassword.getText().toString().trim();
    }

    public TimerButton getTimerButton() {
        return btnTimer;
    }

    private void combineLatestEvent() {
        // skip(1) drops the value each stream emits when subscribed. Because combineLatest needs
        // all three streams to emit once, the button state changes only after every field has
        // produced a change.
        Observable<CharSequence> etPhonenumObservable = RxTextView.textChanges(etPhonenum).skip(1);
        Observable<CharSequence> etValidObservable = RxTextView.textChanges(etValid).skip(1);
        Observable<CharSequence> etPasswordObservable = RxTextView.textChanges(etPassword).skip(1);

        Observable.combineLatest(etPhonenumObservable, etValidObservable, etPasswordObservable, new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phoneNum, CharSequence valid, CharSequence password) {
                boolean isPhoneNumValid = !TextUtils.isEmpty(phoneNum) && NumberUtil.isCellPhone(phoneNum.toString());
                // The code must be longer than 3 characters and the password longer than 5. For
                // example, a valid number with code "1234" and password "abcdef" enables the
                // button, while password "abcde" disables it.
                boolean isValidValid = !TextUtils.isEmpty(valid) && valid.toString().length() > 3;
                boolean isPasswordValid = !TextUtils.isEmpty(password) && password.toString().length() > 5;
                return isPhoneNumValid && isValidValid && isPasswordValid;
            }
        }).subscribe(getObserver());
    }

    private Observer<Boolean> getObserver() {
        return new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                btnPost.setEnabled(aBoolean);
            }
        };
    }
}
