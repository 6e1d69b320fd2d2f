/*
 * Login screen: it keeps the sign-in button enabled only while the phone and password fields pass
 * a quick check. On sign-in it validates the input again and hands account and password to the
 * presenter. The presenter answers through onLoadingProgress, onAccountLoginSuccess and
 * onAccountLoginFailed, and success returns RESULT_OK to the caller and closes the screen. One
 * lazily built progress HUD serves every show and dismiss. The network change callbacks only show
 * toasts.
 */
package com.zalranor.fp.ui.activity.account.accountlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.base.net.NetChangeObserver;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.account.accountreg.AccountRegActivity;
import com.zalranor.fp.ui.activity.account.accountrequestpwd.AccountRequestPwdContractActivity;
import com.zalranor.fp.ui.widget.EditTextWithClear;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.NumberUtil;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.marlonmafra.android.widget.EditTextPassword;

import rx.Observable;
import rx.Observer;
import rx.functions.Func2;

/**
 * 登录
 */
public class AccountLoginActivity extends BaseActivity<AccountLoginPresenter, AccountLoginModel>
        implements AccountLoginContract.View, NetChangeObserver {
    @Bind(R.id.et_phonenum)
    EditTextWithClear etPhonenum;
    @Bind(R.id.et_password)
    EditTextPassword etPassword;
    @Bind(R.id.btn_sign_in)
    BootstrapButton btnSignIn;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.btn_request_pwd)
    Button btnRequestPwd;
    @Bind(R.id.btn_sign_up)
    Button btnSignUp;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    // 自定义加载框
    private KProgressHUD mKProgressHUD;


    /**
     * The bundle is empty, so the intent carries no extras.
     */
    public static Intent getIntent(Context ctx) {
        Intent intent = new Intent(ctx, AccountLoginActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back key;
        // the call still falls through to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 更新UI 已连接网络
     */
    @Override
    public void OnConnect(String netType) {
        CustomerToast.makeText(this, "已连接网络", Toast.LENGTH_SHORT, CustomerToast.STYLE_SUCCESS);
        CustomerToast.show();
    }

    /**
     * 更新UI 已断开网络
     */
    @Override
    public void OnDisConnect() {
        CustomerToast.makeText(this, "已断开网络", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
        CustomerToast.show();
    }

    @Override
    public void onViewInitial() {
        // The toolbar becomes the action bar and its default title is cleared, so only
        // toolbarTitle shows the screen name.
        setSupportActionBar(toolbar);
        setTitle("");
        toolbarTitle.setText("登录");
        combineLatestEvent();
    }

    @Override
    public void onPresenterInitial() {

    }

    @Override
    public void onRefreshData() {

    }

    // 获取布局文件的id
    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated view binder; onViewInitial and the click
        // handlers use those fields.
        ButterKnife.bind(this);
    }

    /**
     * 账号或者密码验证失败
     */
    @Override
    public void onAccountLoginFailed() {
        CustomerToast.makeText(this, "账号/密码错误,请重新输入", Toast.LENGTH_SHORT, CustomerToast.STYLE_ERROR);
        CustomerToast.show();
    }

    /**
     * 账号或者密码验证成功
     */
    @Override
    public void onAccountLoginSuccess(User user) {
        CustomerToast.makeText(this, "登录成功", Toast.LENGTH_SHORT, CustomerToast.STYLE_SUCCESS);
        CustomerToast.show();
        Intent intent = new Intent();
        // The empty intent only carries RESULT_OK back to a caller that started this screen for a
        // result; the user object is not returned.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示或关闭加载状态
     *
     * @param isDisplay 　true:显示　false:关闭
     */
    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }


    @OnClick({R.id.btn_sign_in, R.id.btn_request_pwd, R.id.btn_sign_up})
    public void onClick(View view) {
        switch (view.getId()) {
            // 登录
            case R.id.btn_sign_in:
                login();
                break;
            // 找回密码
            case R.id.btn_request_pwd:
                startActivity(new Intent(this, AccountRequestPwdContractActivity.class));
                break;
            // 快速注册
            case R.id.btn_sign_up:
                // Sign-up finishes this screen after starting registration, while the password
                // request leaves it on the back stack.
                startActivity(new Intent(this, AccountRegActivity.class));
                finish();
                break;


        }
    }

    //____________________________________逻辑代码_______________________________________
    private void login() {
        // Spaces are removed before the checks and before sending, so "12 34" is checked and sent
        // as "1234".
        String account = etPhonenum.getText().toString().replaceAll(" ", "");
        String password = etPassword.getText().toString().replaceAll(" ", "");
        // Empty input is rejected first, then the account must pass CommonUtils.isMobileNO; only
        // input passing both reaches the presenter, which then drives the loading and result
        // callbacks.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            CustomerToast.makeText(this, "账号或密码不能为空，请输入您的账号和密码", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();

        } else {
            if (!CommonUtils.isMobileNO(account)) {
                CustomerToast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
                CustomerToast.show();
            } else {
                mPresenter.login(account, password);
            }

        }
    }

    /**
     * 获取KProgressHUD对象
     *
     * @return KProgressHUD
     */
    public KProgressHUD getKProgressHUD() {
        // Created on first use and reused afterwards; setCancellable(true) lets the user close the
        // spinner with back.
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

    /**
     * RxBinding combine Latest事件
     * */
    private void combineLatestEvent() {
        // textChanges emits the current text as soon as it is subscribed; skip(1) drops that, so
        // combineLatest emits nothing until both fields have been edited and the button keeps its
        // layout state until then.
        Observable<CharSequence> etPhonenumObservable = RxTextView.textChanges(etPhonenum).skip(1);
        Observable<CharSequence> etPasswordObservable = RxTextView.textChanges(etPassword).skip(1);

        Observable.combineLatest(etPhonenumObservable, etPasswordObservable,
                new Func2<CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence phoneNum, CharSequence password) {
                        boolean isPhoneNumValid = false;
                        boolean isPasswordValid = false;

                        // This check uses NumberUtil.isCellPhone on the raw text, while login()
                        // uses CommonUtils.isMobileNO on the space-stripped text, so an enabled
                        // button alone does not mean login() will accept the number.
                        if (!TextUtils.isEmpty(phoneNum) && NumberUtil.isCellPhone(phoneNum.toString())){
                            isPhoneNumValid = true;
                        }

                        // length()>5 means at least six characters: "12345" gives false, "123456"
                        // gives true.
                        if (!TextUtils.isEmpty(password) && password.toString().length()>5){
                            isPasswordValid = true;
                        }
                        return isPhoneNumValid && isPasswordValid;
                    }
                }).subscribe(getObserver());
    }

    /**
     * SignIn Button Enable or not
     */
    private Observer<Boolean> getObserver(){
        return new Observer<Boolean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // Each combined result sets the button's enabled state directly; onCompleted and
                // onError do nothing.
                btnSignIn.setEnabled(aBoolean);
            }
        };
    }
}
