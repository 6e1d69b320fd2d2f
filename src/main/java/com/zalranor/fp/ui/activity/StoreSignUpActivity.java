/*
 * Screen where a user registers a store. It collects name, phone and address text, a village
 * picked in GetVillageActivity, and four photos uploaded to Qiniu storage, then hands a filled
 * Store to the presenter. onCreate reads the saved account and asks the presenter for an upload
 * token; each photo tap reads that token from mPresenter.mToken and does nothing while it is
 * empty. Each finished upload stores the returned key in imgs under one of four tag strings, and
 * the submit handler checks every field and all four keys before copying them into _store.
 * Presenter replies come back through onTokenLoaded and doSomthing.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.IStoreSignUpActivity;
import com.zalranor.fp.presenter.StoreSignUpActivityPresenter;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.joooonho.SelectableRoundedImageView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * StoreSignUpActivity
 * 商家注册
 */
public class StoreSignUpActivity extends BaseActivity<StoreSignUpActivityPresenter> implements IStoreSignUpActivity {
    /**
     * Created in onCreate and filled only at submit; the submit handler's non-null check relies on
     * onCreate having run.
     */
    private Store _store = null;
    private ArrayList<String> _pics = new ArrayList<String>();
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.et_store_name)
    EditText etStoreName;
    @Bind(R.id.et_store_phone)
    EditText etStorePhone;
    @Bind(R.id.ly_village)
    LinearLayout lyVillage;
    @Bind(R.id.et_store_address)
    EditText etStoreAddress;
    @Bind(R.id.tv_village)
    TextView tvVillage;
    @Bind(R.id.iv_store_avatar)
    SelectableRoundedImageView ivStoreAvatar;
    @Bind(R.id.iv_idcard)
    ImageView ivIdcard;
    @Bind(R.id.iv_hand_idcard)
    ImageView ivHandIdcard;
    @Bind(R.id.iv_license)
    ImageView ivLicense;
    //小区返回数据
    private PoiInfo poiInfo = null;
    //用户
    private User _user;
    //上传图片
    private HashMap<String, String> imgs = new HashMap<>();
    //图片标记
    //身份证
    String ID_CARD = "ID_CARD";
    //手持身份证
    String HAND_ID_CARD = "HAND_ID_CARD";
    /**
     * These tag fields are the keys of imgs; uploads write under them and the submit check reads
     * under them, so both sides must keep using the same fields.
     */
    String LICENSE = "LICENSE";
    String STORE_AVATAR = "STORE_AVATAR";
    @Bind(R.id.btn_sign_in)
    Button btnSignIn;

    //小区选择后返回回来刷新数据
    public void refresh() {
        // Only updates the label. poiInfo stays null until a selection returns, and submit refuses
        // to proceed while it is null.
        if (poiInfo !=null)
        tvVillage.setText(poiInfo.name);
    }

    //获取小区返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request code 1000 is handled; that is the code ly_village
        // uses to start GetVillageActivity. Cancelled or other results leave poiInfo unchanged.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    //选择小区的请求码
                    case 1000: {
                        // The picked place arrives as a Parcelable under the "poiinfo" extra. If
                        // that extra is absent, poiInfo becomes null and refresh leaves the label
                        // as it was.
                        Bundle bunde = data.getExtras();
                        poiInfo = bunde.getParcelable("poiinfo");
                    }
                    refresh();
                    break;
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("注册店铺");
        // This account is passed unchanged to addStore at submit.
        _user = PreferenceManagerUtil.getInstance().getAccount();
        this._store = new Store();
        // Starts the token request at once. Until the presenter fills mPresenter.mToken, the photo
        // taps below do nothing.
        mPresenter.getQiNiuToken();
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StoreSignUpActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_sign_up;
    }

    @Override
    protected void initKProgressHUD() {
        // The HUD must be built here before showLoading is called, since showLoading throws when
        // it is missing.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...")
        ;
    }

    @Override
    public void showLoading(boolean isShow) {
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
    public void doSomthing(String msg, int code) {
        // Codes -1 and 1002 only show the message. Code 1001 also posts ("evenUser", "update") on
        // RxBus for subscribers of that tag, then closes the screen. Any other code is ignored.
        switch (code) {
            case -1:
                ToastUtils.showLong(msg);
                break;
            case 1001:
                ToastUtils.showLong(msg);
                RxBus.get().post("evenUser", "update");
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
        }
    }

    @OnClick({R.id.iv_store_avatar, R.id.ly_village, R.id.iv_idcard, R.id.iv_hand_idcard, R.id.iv_license})
    public void onClick(View view) {
        switch (view.getId()) {
            //店铺头像
            case R.id.iv_store_avatar:
                // Uploading needs the token; without one the tap is dropped with no feedback.
                if (mPresenter.mToken.data != null && !mPresenter.mToken.data.equals("")) {
                    // Opens a single-pick gallery with request code 1. The success callback acts
                    // only when that same code comes back, and only the first photo in the list is
                    // uploaded.
                    GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            if (reqeustCode == 1) {
                                DebugUtil.i("reqeustCode:" + reqeustCode);
                                UploadManager uploadManager = new UploadManager();
                                // The key argument is null, so the stored name is read back from
                                // the response's "key" field rather than chosen here. The trailing
                                // null leaves the upload options at their defaults.
                                uploadManager.put(resultList.get(0).getPhotoPath(), null, mPresenter.mToken.data, new
                                        UpCompletionHandler
                                                () {
                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                // A null response means no usable result. Any
                                                // earlier image and key in imgs are kept, so submit
                                                // sees the previous value or reports the image as
                                                // missing.
                                                if (res == null)
                                                    return;
                                                try {
                                                    String img_name = res.getString("key");
                                                    // The preview URL is the FeiPuApp.qiniu prefix
                                                    // followed by the key; for example, with key abc it
                                                    // loads that prefix plus abc. Only the bare key is
                                                    // saved for submission.
                                                    String img_url = FeiPuApp.qiniu + img_name;
                                                    Picasso.with(FeiPuApp.mContext).load(img_url).placeholder(R.drawable
                                                            .ic_gf_default_photo).into(ivStoreAvatar);
                                                    // Storing the key satisfies the avatar check at
                                                    // submit; a later upload overwrites the same entry.
                                                    imgs.put(STORE_AVATAR, img_name);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, null);
                            }
                        }

                        // Picker failures are ignored, and any earlier image stays in place.
                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                }
                break;
            //选择小区
            case R.id.ly_village:
                // Request code 1000 must match the case handled in onActivityResult.
                Intent intent = new Intent();
                intent.setClass(this, GetVillageActivity.class);
                startActivityForResult(intent, 1000);
                break;
            //身份证
            case R.id.iv_idcard:
                // Same token check, picker and upload flow as the avatar case; only the target
                // view and the ID_CARD tag differ.
                if (mPresenter.mToken.data != null && !mPresenter.mToken.data.equals("")) {
                    GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            if (reqeustCode == 1) {
                                UploadManager uploadManager = new UploadManager();
                                uploadManager.put(resultList.get(0).getPhotoPath(), null, mPresenter.mToken.data, new
                                        UpCompletionHandler
                                                () {
                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                if (res == null)
                                                    return;
                                                try {
                                                    String img_name = res.getString("key");
                                                    String img_url = FeiPuApp.qiniu + img_name;
                                                    Picasso.with(FeiPuApp.mContext).load(img_url).placeholder(R.drawable
                                                            .ic_gf_default_photo).into(ivIdcard);
                                                    imgs.put(ID_CARD, img_name);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, null);
                            }
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                }
                break;
            //手持身份证
            case R.id.iv_hand_idcard:
                // Same flow as the avatar case, writing into ivHandIdcard and the HAND_ID_CARD
                // tag.
                if (mPresenter.mToken.data != null && !mPresenter.mToken.data.equals("")) {
                    GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            if (reqeustCode == 1) {
                                UploadManager uploadManager = new UploadManager();
                                uploadManager.put(resultList.get(0).getPhotoPath(), null, mPresenter.mToken.data, new
                                        UpCompletionHandler
                                                () {
                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                if (res == null)
                                                    return;
                                                try {
                                                    String img_name = res.getString("key");
                                                    String img_url = FeiPuApp.qiniu + img_name;
                                                    Picasso.with(FeiPuApp.mContext).load(img_url).placeholder(R.drawable
                                                            .ic_gf_default_photo).into(ivHandIdcard);
                                                    imgs.put(HAND_ID_CARD, img_name);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, null);
                            }
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                }
                break;
            //营业执照
            case R.id.iv_license:
                // Same flow as the avatar case, writing into ivLicense and the LICENSE tag.
                if (mPresenter.mToken.data != null && !mPresenter.mToken.data.equals("")) {
                    GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
                        @Override
                        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                            if (reqeustCode == 1) {
                                UploadManager uploadManager = new UploadManager();
                                uploadManager.put(resultList.get(0).getPhotoPath(), null, mPresenter.mToken.data, new
                                        UpCompletionHandler
                                                () {
                                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                                if (res == null)
                                                    return;
                                                try {
                                                    String img_name = res.getString("key");
                                                    String img_url = FeiPuApp.qiniu + img_name;
                                                    Picasso.with(FeiPuApp.mContext).load(img_url).placeholder(R.drawable
                                                            .ic_gf_default_photo).into(ivLicense);
                                                    imgs.put(LICENSE, img_name);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, null);
                            }
                        }

                        @Override
                        public void onHanlderFailure(int requestCode, String errorMsg) {

                        }
                    });
                }
                break;
        }
    }

    //七牛凭证
    @Override
    public void onTokenLoaded(QiNiuTokenData result) {
        // A null token reply shows a toast and closes the screen; a non-null reply needs no
        // handling here.
        if (result == null) {
            ToastUtils.showLong("获取上传凭证失败!");
            finish();
        }
    }

    @OnClick(R.id.btn_sign_in)
    public void onClick() {
        // Checks run in order and stop at the first failure with one toast: name, phone, address,
        // village, then the four image keys. TextUtils.isEmpty rejects only empty text, so input
        // made of spaces passes.
        if (TextUtils.isEmpty(etStoreName.getText().toString()))ToastUtils.showLong("请填写店铺名称");
        else if (TextUtils.isEmpty(etStorePhone.getText().toString()))ToastUtils.showLong("请填写店铺联系电话");
        else if (TextUtils.isEmpty(etStoreAddress.getText().toString()))ToastUtils.showLong("请填写店铺地址");
        else if (poiInfo==null)ToastUtils.showLong("请选择小区");
        else if (imgs.get(STORE_AVATAR)==null)ToastUtils.showLong("请选择头像!");
        else if (imgs.get(ID_CARD)==null)ToastUtils.showLong("请选择身份证图片!");
        else if (imgs.get(HAND_ID_CARD)==null)ToastUtils.showLong("请选择手持身份证图片!");
        else if (imgs.get(LICENSE)==null)ToastUtils.showLong("请选择营业执照图片!");
        else if (this._store != null) {
            // The store gets the upload keys, not full URLs.
            _store.storeFacePicture = imgs.get(STORE_AVATAR);
            _store.storeName = etStoreName.getText().toString();
            _store.storePhone = etStorePhone.getText().toString();
            _store.storeAddress = etStoreAddress.getText().toString();
            // Prefixing "" turns each place value into a string, so a null uid, name or address
            // becomes the text "null" rather than null.
            _store.villageId = "" + poiInfo.uid;
            _store.villageName = "" + poiInfo.name;
            _store.villageAddress = "" + poiInfo.address;
            // The round trip through a string narrows the double to a float. For example,
            // 116.40412345678 becomes about 116.40412, because digits beyond float precision are
            // lost.
            _store.storeLongitude = Float.parseFloat("" + poiInfo.location.longitude);
            _store.storeLatitude = Float.parseFloat("" + poiInfo.location.latitude);
            _store.identityCardPicture = imgs.get(ID_CARD);
            _store.logoPicture = imgs.get(HAND_ID_CARD);
            _store.licenseId = imgs.get(LICENSE);
            // The presenter answers through doSomthing, where code 1001 closes the screen.
            mPresenter.addStore(_user, _store);
        }
    }

}
