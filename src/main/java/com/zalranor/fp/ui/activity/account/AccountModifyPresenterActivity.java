/*
 * Lets the user edit a User passed in the launching intent under "user": its name, its sex and its
 * avatar picture. On create it sets the toolbar, shows an intro pointing at the avatar and asks
 * the presenter for an upload token. It then reads the user and either finishes or fills the
 * views. Name edits, sex choices and uploaded picture keys are all written into that one shared
 * user object, which the save menu item hands to the presenter. The presenter answers through
 * onTokenLoaded and the codes passed to doSomthing.
 */
package com.zalranor.fp.ui.activity.account;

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
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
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

public class AccountModifyPresenterActivity extends BasePresenterActivity<AccountModifyActivityPresenter> implements IAccountModifyActivity {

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
     * The object being edited. The text watcher, the sex sheet and the upload callback all mutate
     * it in place, and save sends this same instance.
     */
    private User user;

    @Override
    protected void initKProgressHUD() {
        // The spinner built here is the one showLoading shows and hides.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        // Any call that comes before initKProgressHUD has set the spinner fails loudly instead of
        // being skipped.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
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
        // The lines below use the bound views and mPresenter, so they run only after
        // super.onCreate.
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("编辑资料");
        guide();
        // The token request goes out before the user is checked, so it is sent even when the
        // screen then finishes; its result arrives in onTokenLoaded.
        mPresenter.getQiNiuToken();
        // The launcher must pass extras that hold a Parcelable under "user"; a null user closes
        // the screen without filling any view.
        user = getIntent().getExtras().getParcelable("user");
        if (user == null)
            finish();
        else
            updateUI();
    }

    private void guide() {
        MaterialIntroView.Builder mIntroBuilder = new MaterialIntroView.Builder(this)
                .enableDotAnimation(true)
                .setFocusGravity(FocusGravity.CENTER)
                .setFocusType(Focus.MINIMUM)
                .setDelayMillis(500)
                .enableFadeAnimation(true)
                .performClick(true)
                .setInfoText("点击用户头像，通过相册选择您喜欢的照片！")
                .setTarget(ivAccountAvatar)
                .setUsageId("intro_card");
        mIntroBuilder.show();
    }

    private void updateUI() {
        if (user == null)
            return;

        // The avatar URL is the prefix FeiPuApp.qiniu followed by the stored picture key, and the
        // placeholder shows until that image loads.
        Picasso.with(FeiPuApp.mContext).load(FeiPuApp.qiniu + user.picture).placeholder(R.drawable.ic_gf_default_photo).into(ivAccountAvatar);
        etAccount.setText(user.name);

        // After every edit the whole field text is copied into user.name, so save never has to
        // read the EditText again.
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
        // Values 0 and 1 match the two choices offered by the sex sheet. Any other value, for
        // example 2 or an unset one, falls to default and shows the not-chosen label.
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

    @Override
    public void doSomthing(String msg, int code) {
        // -1 and 1002 only show the message. 1001 shows it, closes the screen and posts "update"
        // under the "evenUser" tag on RxBus for its subscribers. Any other code is ignored.
        switch (code) {
            case -1:
                ToastUtils.showLong(msg);
                break;
            case 1001://修改成功
                ToastUtils.showLong(msg);
                finish();
                RxBus.get().post("evenUser", "update");
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            default:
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
            // Save sends the user as edited in place; if nothing was touched, it still carries the
            // values it arrived with.
            mPresenter.save(user);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.ly_sex)
    public void LvSex() {
        // The sheet button at index 0 sets sex 0 and the one at index 1 sets sex 1, the same
        // values updateUI maps to labels. Cancel or a tap outside leaves user unchanged.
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
                        switch (index) {
                            case 0:
                                user.sex = 0;
                                // updateUI redraws the avatar, the name and the sex label from
                                // user after the change.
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

    @OnClick(R.id.iv_account_avatar)
    public void IvAccountAvatar() {
        // Opens the single-photo picker with request code 1. On success the first picked photo is
        // uploaded from its local path using the token fetched in onCreate. The key is null, so
        // the server chooses the stored object name.
        GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                UploadManager uploadManager = new UploadManager();
                String data = resultList.get(0).getPhotoPath();
                String key = null;
                // mToken is filled by the presenter's getQiNiuToken request, and its data is read
                // at the moment a photo is picked.
                String token = mPresenter.mToken.data;
                uploadManager.put(data, key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                if (info == null || !info.isOK() || res == null) {
                                    // A missing response, a non-OK status or an empty body all
                                    // count as failure, and user.picture keeps its old value.
                                    ToastUtils.showLong("上传失败!");
                                    return;
                                }
                                try {
                                    // The key the server returns is stored rather than the local
                                    // path, so the saved profile points at the uploaded object.
                                    // The preview uses the same prefix plus key rule as updateUI.
                                    String img_name = res.getString("key");
                                    if (user != null)
                                        user.picture = img_name;
                                    String img_url = FeiPuApp.qiniu + img_name;
                                    Picasso.with(getApplicationContext()).load(img_url).placeholder(R.drawable.ic_gf_default_photo).into(ivAccountAvatar);
                                } catch (JSONException e) {
                                    // A response without "key" is only logged, and both the
                                    // picture and the preview stay as they were.
                                    e.printStackTrace();
                                }
                            }
                        }, null);
            }

            // A failed or cancelled pick does nothing.
            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        };
        GalleryFinal.openGallerySingle(1, mOnHanlderResultCallback);
    }

    @Override
    public void onTokenLoaded(QiNiuTokenData result) {
        // Without a token no upload can work, so the screen closes. A non-null result is not
        // stored by this method.
        if (result == null) {
            ToastUtils.showLong("获取上传凭证失败!");
            finish();
        }
    }
}
