/*
 * Runs a two-step account sign-up screen that talks to AccountRegPresenter through the
 * AccountRegContract.View callbacks. Step one collects phone, verification code and password into
 * postData and asks the presenter to check the code; on success the step1 panel is hidden and
 * step2 is shown. Step two picks an avatar, uploads it to Qiniu storage using the token the
 * presenter fetched at start-up, stores the returned key, and then sends all five values to
 * signUp2. A reactive stream keeps the next button enabled only while the step-one inputs look
 * plausible and the agreement box is ticked. One lazily built progress HUD is shared by presenter
 * loading states and the upload.
 */
package com.zalranor.fp.ui.activity.account.accountreg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.base.BaseActivity;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.activity.other.ClausePresenterActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.NumberUtil;
import com.zalranor.fp.widget.toast.CustomerToast;
import com.cxmscb.cxm.timerbuttonlib.TimerButton;
import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.StaticScheme;
import com.github.yoojia.inputs.ValueScheme;
import com.github.yoojia.inputs.WidgetAccess;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.functions.Func4;

/**
 * The mPresenter used below comes from BaseActivity, which is parameterised with this screen's
 * presenter and model.
 */
public class AccountRegActivity extends BaseActivity<AccountRegPresenter, AccountRegModel> implements AccountRegContract.View {

    @Bind(R.id.btn_caluse)
    Button btnCaluse;
    @Bind(R.id.btn_next)
    BootstrapButton btnNext;
    @Bind(R.id.step1)
    LinearLayout step1;

    @Bind(R.id.step2)
    LinearLayout step2;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.btn_post)
    BootstrapButton btnPost;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.btn_timer)
    TimerButton btnTimer;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    /**
     * Created on first use by getKProgressHUD and then reused, so show and dismiss calls from
     * different paths act on one dialog.
     */
    private KProgressHUD mKProgressHUD;


    /**
     * These hold the validation rules registered in onViewInitial. No code in this class runs
     * those rules; button state comes from combineLatestEvent instead.
     */
    WidgetAccess access;
    AndroidNextInputs inputs;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.activity_account_reg)
    LinearLayout activityAccountReg;
    @Bind(R.id.et_phonenum)
    EditText etPhonenum;
    @Bind(R.id.et_valid)
    EditText etValid;
    @Bind(R.id.et_password)
    EditText etPassword;


    @Override
    public void onViewInitial() {
        // setTitle("") blanks the action bar's own title so that only the centred toolbarTitle
        // text is visible.
        setSupportActionBar(toolbar);
        setTitle("");
        toolbarTitle.setText("注册");
        btnTimer.setText("获取验证码");
        // The label passed to init is the retry caption the button uses once its countdown ends.
        // The countdown itself starts only in onVaildSendSuccess.
        btnTimer.init("重 发", 60000);

        inputs = new AndroidNextInputs();
        access = new WidgetAccess(this);
        // Phone must be present and a Chinese mobile number. The code must be present, digits only
        // and at most 6 long. The password must be at least 6 long.
        inputs.add(access.findEditText(R.id.et_phonenum))
                .with(StaticScheme.Required(), StaticScheme.ChineseMobile());
        inputs.add(access.findEditText(R.id.et_valid), StaticScheme.Required(), StaticScheme.Digits(), ValueScheme.MaxLength(6));
        inputs.add(access.findEditText(R.id.et_password), ValueScheme.MinLength(6));

        // This must run after the views are bound, because the streams subscribe directly to
        // etPhonenum, etValid, etPassword and cbAgree.
        combineLatestEvent();


    }

    @Override
    public void onPresenterInitial() {
        // The Qiniu token fetched here is what modifyAvatar later reads as mPresenter.mToken.data,
        // so an avatar upload depends on this request having completed.
        if (mPresenter != null) {
            mPresenter.getQiNiuToken();
        }

    }

    @Override
    public void onRefreshData() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_reg;
    }


    /**
     * Collects the sign-up values across both steps under the key strings below. Phone, code and
     * password are written in doNextStep, pic only after a successful upload, and username in
     * doReg. Later steps read earlier entries, so the map is the only link between the two steps.
     */
    private HashMap<String, String> postData=new HashMap<>();
    private String PHONENUM="phoneNum";
    private String VALID="valid";
    private String PASSWORD="password";
    private String PIC="pic";
    private String UERNAME="username";



    @Override
    public void doNextStep() {

        postData.put(PHONENUM,etPhonenum.getText().toString().trim());
        postData.put(VALID,etValid.getText().toString().trim());
        postData.put(PASSWORD,etPassword.getText().toString().trim());

        if (TextUtils.isEmpty(postData.get(PHONENUM)) ||TextUtils.isEmpty(postData.get(VALID)) || TextUtils.isEmpty(postData.get(PASSWORD))) {
            CustomerToast.makeText(AccountRegActivity.this, "填写完整", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        } else {
            mPresenter.checkvaild2(postData.get(VALID),postData.get(PHONENUM));

        }

    }

    @Override
    public void doReg() {

        postData.put(UERNAME,etUsername.getText().toString().trim());


        if (TextUtils.isEmpty(postData.get(PIC))) {
            CustomerToast.makeText(AccountRegActivity.this, "请选择用户头像", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        } else if (TextUtils.isEmpty(postData.get(UERNAME))) {
            CustomerToast.makeText(AccountRegActivity.this, "请填写用户名称", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        } else if (postData.get(PHONENUM) != null && postData.get(VALID) != null && postData.get(PASSWORD) != null && postData.get(PIC) != null && postData.get(UERNAME) != null) {

            mPresenter.signUp2(postData.get(UERNAME),postData.get(PHONENUM),postData.get(PASSWORD),postData.get(VALID),postData.get(PIC));
        }


    }


    @Override
    public void doVaild() {


        String phoneNum = etPhonenum.getText().toString().trim();

        if (!NumberUtil.isCellPhone(phoneNum)) {
            CustomerToast.makeText(AccountRegActivity.this, "请正确的手机号码", Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        } else {
            mPresenter.sendValid(phoneNum);

        }
    }

    @Override
    public void onVaildFailed(String msg) {
        CustomerToast.makeText(AccountRegActivity.this, msg, Toast.LENGTH_SHORT, CustomerToast.STYLE_ERROR);
        CustomerToast.show();
    }

    @Override
    public void onVaildSuccess(User user) {

        // doNextStep stores strings, possibly empty, under all three keys before calling the
        // presenter, so after that call these lookups are non-null and the panels switch.
        if (postData.get(PHONENUM) != null && postData.get(VALID) != null && postData.get(PASSWORD) != null) {
            step1.setVisibility(View.GONE);
            step2.setVisibility(View.VISIBLE);
        } else {
            CustomerToast.makeText(AccountRegActivity.this, user.cellphone, Toast.LENGTH_SHORT, CustomerToast.STYLE_WARNING);
            CustomerToast.show();
        }


    }

    @Override
    public void onVaildSendSuccess() {
        // The countdown starts only after the send succeeds, so a failed send leaves the button
        // usable at once.
        btnTimer.startTimer();
        CustomerToast.makeText(AccountRegActivity.this, "验证码已发送", Toast.LENGTH_SHORT, CustomerToast.STYLE_SUCCESS);
        CustomerToast.show();
    }

    @Override
    public void onVaildSendFailed(String msg) {
        CustomerToast.makeText(AccountRegActivity.this, msg, Toast.LENGTH_SHORT, CustomerToast.STYLE_ERROR);
        CustomerToast.show();
    }

    @Override
    public void onSignUpFailed(String msg) {
        CustomerToast.makeText(AccountRegActivity.this, msg, Toast.LENGTH_SHORT, CustomerToast.STYLE_ERROR);
        CustomerToast.show();
    }

    @Override
    public void onSignUpSuccess(User user) {
        CustomerToast.makeText(AccountRegActivity.this, "注册成功", Toast.LENGTH_SHORT, CustomerToast.STYLE_SUCCESS);
        CustomerToast.show();
        finish();
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow steps back from step2 to step1 without leaving the
                // screen. Only when step1 is already showing does it go back normally.
                if (step1.getVisibility() == View.VISIBLE) {
                    onBackPressed();
                } else {

                    step1.setVisibility(View.VISIBLE);
                    step2.setVisibility(View.GONE);
                }


                break;
        }
        return super.onOptionsItemSelected(item);


    }


    @OnClick({R.id.btn_timer, R.id.btn_post, R.id.iv_avatar, R.id.btn_caluse, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                modifyAvatar();
                break;
            case R.id.btn_caluse:
                startActivity(new Intent(AccountRegActivity.this, ClausePresenterActivity.class));
                break;
            case R.id.btn_next:
                doNextStep();

                break;

            case R.id.btn_post:
                doReg();

                break;

            case R.id.btn_timer:
                doVaild();
                break;
        }
    }


    /**
     * 根据输入内容和同意条款的状态启用或禁用下一步按钮
     */
    private void combineLatestEvent() {
        // skip(1) drops the current text that textChanges emits on subscription. combineLatest
        // emits only after every source has emitted once, so btnNext is not updated until the user
        // has edited each of the three fields. checkedChanges is not skipped, so the checkbox's
        // first value is already present.
        Observable<CharSequence> etPhonenumObservable = RxTextView.textChanges(etPhonenum).skip(1);
        Observable<CharSequence> etValidObservable = RxTextView.textChanges(etValid).skip(1);
        Observable<CharSequence> etPasswordObservable = RxTextView.textChanges(etPassword).skip(1);
        Observable<Boolean> cbAggreeObservable = RxCompoundButton.checkedChanges(cbAgree);
        Observable.combineLatest(
                etPhonenumObservable,
                etValidObservable,
                etPasswordObservable,
                cbAggreeObservable,
                new Func4<CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
                    @Override
                    public Boolean call(CharSequence phoneNum, CharSequence valid, CharSequence password, Boolean isAggress) {
                        boolean isPhoneNumValid = false;
                        boolean isValidValid = false;
                        boolean isPasswordValid = false;
                        boolean isCbAgress = false;
                        if (!TextUtils.isEmpty(phoneNum) && NumberUtil.isCellPhone(phoneNum.toString())) {
                            isPhoneNumValid = true;
                        }
                        // A code of at least four characters passes here. For example "1234"
                        // passes and "123" does not, even though the registered rules allow up to
                        // six digits.
                        if (!TextUtils.isEmpty(valid) && valid.toString().length() > 3) {
                            isValidValid = true;
                        }
                        // More than 5 means at least six characters, matching the MinLength(6)
                        // rule registered in onViewInitial.
                        if (!TextUtils.isEmpty(password) && password.toString().length() > 5) {
                            isPasswordValid = true;
                        }
                        isCbAgress = isAggress;


                        // All four conditions must hold. For example, a valid phone, code "5678"
                        // and password "secret1" still give false while cbAgree is unchecked.
                        return isPhoneNumValid && isValidValid && isPasswordValid && isCbAgress;
                    }
                }).subscribe(getObserver());


    }

    /**
     * 响应式绑定的观察者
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
                // Each combined result sets btnNext's enabled state directly. Errors are ignored,
                // so if the stream fails the button keeps its last state.
                btnNext.setEnabled(aBoolean);
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields and @OnClick handler through AccountRegActivity$$ViewBinder. The
        // binding is done after the base class's onCreate has run.
        ButterKnife.bind(this);


    }


    private void modifyAvatar() {
        // Lets the user pick a single photo. On success the first result is uploaded at once, so
        // no crop or confirmation step happens in this class.
        GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                UploadManager uploadManager = new UploadManager();
                // The key is null, so the storage service chooses the object key. The key it
                // returns in res is what gets stored as PIC and later sent to signUp2.
                uploadManager.put(resultList.get(0).getPhotoPath(), null, mPresenter.mToken.data, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        if (res == null) {
                            getKProgressHUD().dismiss();
                            return;
                        }
                        try {
                            String img_name = res.getString("key");
                            // The displayed URL is FeiPuApp.qiniu followed by the returned key.
                            // Only the bare key is kept in postData.
                            final String img_url = FeiPuApp.qiniu + img_name;
                            postData.put(PIC, img_name);
                            Picasso.with(getApplicationContext())
                                    .load(img_url)
                                    .placeholder(R.drawable.ic_gf_default_photo)
                                    .into(ivAvatar);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        DebugUtil.i(" key + \": \" + percent" + percent);
                        // Exactly 1.0 marks completion: the HUD closes and the label reads done.
                        // Any other value shows the HUD and label with the raw percentage. For
                        // example, 0.5 becomes 100 * 0.5 = 50.0 and shows "正在上传...50.0%".
                        if (percent == 1.0) {
                            getKProgressHUD().dismiss();
                            tvProgress.setText("上传完毕");
                        } else {
                            tvProgress.setVisibility(View.VISIBLE);
                            getKProgressHUD().show();
                            tvProgress.setText("正在上传..." + 100 * percent + "%");
                        }
                    }
                }, null));
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });


    }


    public KProgressHUD getKProgressHUD() {
        // The HUD is built once with a spinner, a label, a cancellable dialog and 0.5 dimming,
        // then returned on every later call.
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


}
