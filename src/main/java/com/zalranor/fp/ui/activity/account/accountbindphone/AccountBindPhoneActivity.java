/*
 * Screen where a logged-in user enters a new phone number and an SMS code and submits them to
 * rebind the account's phone. Fields are bound in onCreate, and onViewInitial sets up the toolbar
 * and a combined text watch that enables the post button only when both inputs pass checks. A
 * timer click asks the presenter to send a code, and a post click asks it to update the number.
 * The presenter answers through onToast, onVaildSended, which starts the countdown, and
 * onUpdateCellphone, which closes the screen on success.
 */
package com.zalranor.fp.ui.activity.account.accountbindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.base.net.NetChangeObserver;
import com.zalranor.fp.ui.widget.EditTextWithClear;
import com.zalranor.fp.util.NumberUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.cxmscb.cxm.timerbuttonlib.TimerButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;

import rx.Observable;
import rx.Observer;
import rx.functions.Func2;

/**
 * 功能介绍：更换手机号
 */

public class AccountBindPhoneActivity extends BaseActivity<AccountBindPhonePresenter, AccountBindPhoneModel> implements AccountBindPhoneContract.View, NetChangeObserver {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by the binder's
     * unbind.
     */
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
    @Bind(R.id.btn_post)
    BootstrapButton btnPost;

    /**
     * Null until getKProgressHUD first builds it, then reused.
     */
    private KProgressHUD mKProgressHUD;


    /**
     * 获取到自身的意图
     */
    public static Intent getIntent(Context ctx) {
        Intent intent = new Intent(ctx, AccountBindPhoneActivity.class);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button behaves like back, and the result of super is still returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onViewInitial() {
        setSupportActionBar(toolbar);
        // The default action bar title is blanked so that only toolbarTitle shows text.
        setTitle("");
        toolbarTitle.setText("换绑手机");

        //输入监听
        combineLatestEvent();
    }

    @Override
    public void onPresenterInitial() {
    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_bind_phone;
    }

    @Override
    public void OnConnect(String type) {

    }

    @Override
    public void OnDisConnect() {

    }

    @Override
    public void onToast(String msg, int type) {
        // A null or empty message is dropped, so a blank server message produces no toast.
        if (!TextUtils.isEmpty(msg)) {
            CustomerToast.makeText(this, msg, Toast.LENGTH_SHORT, type);
            CustomerToast.show();
        }
    }

    @Override
    public void onVaildSended(boolean isSuccess) {
        // The countdown starts only after the presenter confirms the code was sent; on failure the
        // button stays usable.
        if (isSuccess) {
            getTimerButton().startTimer();
        }
    }

    @Override
    public void onUpdateCellphone(boolean isSuccess) {
        // The screen closes only on success, which keeps the user's entries for a retry.
        if (isSuccess) {
            finish();
        }
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind comes after super.onCreate because the views must already be in the
        // content view, or the required-view lookups fail.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 获取Timer
     */
    public TimerButton getTimerButton() {
        return btnTimer;
    }

    /**
     * 联合监测事件
     */
    private void combineLatestEvent() {

        Observable<CharSequence> etPhonenumObservable = RxTextView.textChanges(etPhonenum).skip(1);
        Observable<CharSequence> etValidObservable = RxTextView.textChanges(etValid).skip(1);

        Observable.combineLatest(etPhonenumObservable, etValidObservable, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phoneNum, CharSequence valid) {

                /** 手机验证 */
                boolean isPhoneNumValid = !TextUtils.isEmpty(phoneNum) && NumberUtil.isCellPhone(phoneNum.toString());

                /** 验证码验证 */
                boolean isValidValid = !TextUtils.isEmpty(valid) && valid.toString().length() > 3;

                // This is just isPhoneNumValid && isValidValid.
                return !isPhoneNumValid || !isValidValid ? false : true;
            }
        }).subscribe(getObserver());
    }

    /**
     * 获取Observer
     */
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


    /**
     * 获取进度框
     */
    public KProgressHUD getKProgressHUD() {
        // Only configures a cancellable spinner with a dimmed background; nothing here shows it.
        if (mKProgressHUD == null)
            mKProgressHUD = KProgressHUD
                    .create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在请求.........")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        return mKProgressHUD;
    }



    /**
     * One handler serves both buttons and dispatches on view id; the binder also routes both ids
     * here.
     */
    @OnClick({R.id.btn_timer, R.id.btn_post})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_timer:
                // The number is only trimmed here; the presenter checks for empty and format and
                // shows a toast instead of sending.
                String cellphone = etPhonenum.getText().toString().trim();
                mPresenter.sendValid(cellphone);

                break;
            case R.id.btn_post:

                // With no recorded login, submission is skipped silently, since getUID reads the
                // stored account.
                if (PreferenceManagerUtil.getInstance().isLogin())
                    mPresenter.updateCellphone(getUID(), getCellphone(), getValids());

                break;

        }
    }

    /**
     * 获取UID
     */
    private String getUID() {
        // Appending "" turns the numeric id into a string, so an id of 42 becomes "42".
        return PreferenceManagerUtil.getInstance().getAccount().id + "";
    }

    /**
     * 获取手机号码
     */
    private String getCellphone() {
        return etPhonenum.getText().toString().trim();
    }

    /**
     * 获取验证码
     */
    public String getValids() {
        // Trimmed value; the presenter checks only for empty, while the enable check above needs
        // more than 3 characters.
        return etValid.getText().toString().trim();
    }

}
