/*
 * Collects a payment image for the account. onCreate asks the presenter for an upload token, and
 * onTokenLoaded closes the screen if none arrives. The upload button opens a single-photo gallery
 * and sends the chosen file to Qiniu storage with that token. The completion handler saves the
 * returned key and URL, shows a preview and reveals the post button. Tapping post submits the key
 * with the current account id through the presenter, which answers through
 * onsaveReceivablesSuccess or onsaveReceivablesFailed. imgKey is the state shared between the
 * upload callback and the click handler.
 */
package com.zalranor.fp.ui.activity.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Apply;
import com.zalranor.fp.presenter.MoneyReceivablesPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IMoneyReceivables;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoneyReceivablesActivity extends BasePresenterActivity<MoneyReceivablesPresenter> implements IMoneyReceivables {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.iv_weixin)
    ImageView ivWeixin;

    @Bind(R.id.btn_upload)
    Button btnUpload;

    @Bind(R.id.btn_post)
    Button btnPost;

    /**
     * Stays null until an upload response gives a key, and the post branch of onClick does nothing
     * while it is null.
     */
    private String imgKey;
    /**
     * Built as FeiPuApp.qiniu followed by the returned key, and used here only to load the
     * preview.
     */
    private String imgUrl;

    /**
     * Carries an empty extras bundle, so the screen takes no arguments from its caller.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MoneyReceivablesActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }
    @Override
    protected void initKProgressHUD() {
    }

    @Override
    protected void initPresenter() {
        this.mPresenter = new MoneyReceivablesPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_money_receivables;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("", true);
        toolbarTitle.setText("收款信息");

        // The token is requested on every creation, because the upload callback later reads
        // mPresenter.mToken.data.
        mPresenter.getQiNiuToken();
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    private void uploadImg() {
        //配置Gallery
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setForceCrop(false)
                .setEnableEdit(false)
                .setEnableCrop(false)
                .setForceCropEdit(false)
                .setEnableRotate(false)
                .setForceCropEdit(false)
                .setEnableCamera(true)
                .build();
        // Request code 1 here matches the check inside the success callback, so results with any
        // other code are ignored.
        GalleryFinal.openGallerySingle(1, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(final int reqeustCode, List<PhotoInfo> resultList) {
                //选择图片成功回调
                if(reqeustCode==1){
                    final UploadManager uploadManager = new UploadManager();
                    // A null key argument leaves the stored name to the upload service, so the
                    // actual key is read back from the response JSON.
                    uploadManager.put(resultList.get(0).getPhotoPath(), null, mPresenter.mToken.data, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // No response body means nothing is stored, previewed or
                                    // revealed, and the user can tap upload again.
                                    if (res == null) {
                                        return;
                                    }
                                    //res包含hash、key等信息，具体字段取决于上传策略的设置。
                                    try {
                                        String img_name = res.getString("key");
                                        String img_url = FeiPuApp.qiniu + img_name;
                                        imgKey = img_name;
                                        imgUrl = img_url;
                                        // Picasso scales the uploaded image to 300 by 200 pixels
                                        // before placing it in the preview.
                                        Picasso.with(MoneyReceivablesActivity.this).load(img_url).resize(300, 200).into(ivWeixin);
                                        // The post button is shown only here, after imgKey has
                                        // been set.
                                        btnPost.setVisibility(View.VISIBLE);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new UploadOptions(null, null, false,
                                    new UpProgressHandler() {
                                        public void progress(String key, double percent) {

                                        }
                                    }, null));
                }
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {

            }
        });
    }
    @Override
    public void onTokenLoaded(QiNiuTokenData result) {
        // A non-null result needs no work here, because the upload code reads the token straight
        // from the presenter.
        if (result != null) {

        } else {
            // Without a token no upload can succeed, so the screen is closed instead of left
            // unusable.
            ToastUtils.showLong("获取上传凭证失败!");
            finish();
        }
    }

    @Override
    public void onsaveReceivablesSuccess(Apply apply) {
        ToastUtils.showShort("提交成功");
        // After a successful submit the screen closes. On failure it stays open, so the same key
        // can be posted again.
        finish();
    }

    @Override
    public void onsaveReceivablesFailed() {
        ToastUtils.showShort("提交失败");
    }

    @OnClick({R.id.btn_upload,R.id.btn_post})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_upload:
                uploadImg();
                break;
            case R.id.btn_post:
                // Ignores post taps made before any upload has succeeded. The account id is turned
                // into a string by appending it to "".
                if(imgKey!=null){
                    mPresenter.saveReceivables(imgKey,PreferenceManagerUtil.getInstance().getAccount().id+"");
                }
                break;
        }
    }

}
