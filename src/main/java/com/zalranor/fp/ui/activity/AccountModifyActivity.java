/*
 * Lets the user edit a profile: avatar, display name and sex, starting from a User passed in the
 * intent extras under "user". Edits change the in-memory User directly (name through a text
 * watcher, sex through an action sheet, avatar through a gallery pick and Qiniu upload), and the
 * toolbar save item hands that User to the presenter. The presenter reports back through
 * doSomthing with a code and through onTokenLoaded with the upload token; a 1001 result closes the
 * screen and posts "update" under evenUser on RxBus.
 */
package com.zalranor.fp.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.baoyz.actionsheet.ActionSheet;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.AccountModifyActivityPresenter;
import com.zalranor.fp.ui.view.IAccountModifyActivity;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModifyActivity extends BaseActivity<AccountModifyActivityPresenter> implements IAccountModifyActivity {

    @Bind(R.id.iv_account_avatar)
    CircleImageView ivAccountAvatar;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.ly_sex)
    LinearLayout lySex;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Profile being edited; filled from the intent in onCreate and changed in place by each edit
     * handler before save sends it.
     */
    private User user;

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        // initKProgressHUD must have built the HUD before any loading call, or this throws.
        if (mKProgressHUD == null)
            throw new RuntimeException("请先初始化mKProgressHUD;");
        if (isShow)
            mKProgressHUD.show();
        else
            mKProgressHUD.dismiss();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new AccountModifyActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_account_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("编辑资料");

        guide();
        // The token request starts before the user is read, so it is sent even when the activity
        // then finishes for lack of a user.
        mPresenter.getQiNiuToken();
        user = getIntent().getExtras().getParcelable("user");
        // Without a user there is nothing to edit, so the screen closes; otherwise the views are
        // filled.
        if (user == null)
            finish();
        else
            updateUI();

    }

    /**
     * Spotlights the avatar with a one-line hint after a 500 ms delay; performClick(true) passes a
     * tap on the focused area through to the avatar.
     */
    private void guide() {
        new MaterialIntroView.Builder(this)
                .enableDotAnimation(true)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText("点击用户头像，通过相册选择您喜欢的照片！")
                .setTarget(ivAccountAvatar)
                .setUsageId("intro_card")
                .show();
    }

    private void updateUI() {
        if (user != null) {
            // The avatar URL is FeiPuApp.qiniu followed by the stored picture key; the placeholder
            // shows until the image loads.
            Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + user.picture).placeholder(R.drawable.ic_gf_default_photo).into(ivAccountAvatar);
            etAccount.setText(user.name);
            // The watcher writes each edit straight into user.name, so save sends whatever the
            // field holds at that moment.
            etAccount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (user != null)
                        user.name = s.toString();
                }
            });

            // sex 0 shows 男, 1 shows 女, and any other value shows 未选择.
            switch (user.sex) {
                case 0:
                    tvSex.setText("男");
                    break;
                case 1:
                    tvSex.setText("女");
                    break;
                default:
                    tvSex.setText("未选择");
                    break;
            }
        }
    }

    @OnClick(R.id.ly_sex)
    public void LvSex() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("Cancel")
                .setOtherButtonTitles("男", "女")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Indexes 0 and 1 follow the button order 男, 女 and set sex to the same
                        // number; updateUI then refreshes the label.
                        switch (index) {
                            case 0:
                                user.sex = 0;
                                updateUI();
                                break;
                            case 1:
                                user.sex = 1;
                                updateUI();
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void doSomthing(String msg, int code) {
        // 1001 reports success: toast, close, then tell evenUser listeners to refresh; 1002 and -1
        // only show the message, and any other code is ignored.
        switch (code) {
            case 1001:
                ToastUtils.showLong(msg);
                finish();
                //发送通知账号修改成功，刷新界面代码
                RxBus.get().post("evenUser","update");
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            case -1:
                ToastUtils.showLong(msg);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Saves the User as edited so far, including any avatar key an upload has already
            // returned.
            mPresenter.save(user);
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.iv_account_avatar)
    public void IvAccountAvatar() {
        // Request code 1 opens the gallery for a single photo, so only the first result is used.
        GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                UploadManager uploadManager = new UploadManager();
                // No key is passed, so the stored name is read back from the response's key field;
                // the token is read from the presenter's static mToken at the moment of the tap.
                uploadManager.put(resultList.get(0).getPhotoPath(), null, AccountModifyActivityPresenter.mToken.data, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        // A null response leaves user.picture and the shown avatar unchanged.
                        if (res == null)
                            return;
                        try {
                            String img_name = res.getString("key");
                            // Only the key is stored on the User; the full URL is rebuilt with the
                            // same prefix used in updateUI.
                            if (user != null)
                                user.picture = img_name;
                            String img_url = FeiPuApp.qiniu + img_name;
                            Picasso.with(getApplicationContext()).load(img_url)
                                    .placeholder(R.drawable.ic_gf_default_photo).into(ivAccountAvatar);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onTokenLoaded(QiNiuTokenData result) {
        // Without an upload token the avatar cannot be uploaded, so the user is told and the
        // screen closes; a non-null result needs no action here.
        if (result == null) {
            ToastUtils.showLong("获取上传凭证失败!");
            finish();
        }
    }

}
