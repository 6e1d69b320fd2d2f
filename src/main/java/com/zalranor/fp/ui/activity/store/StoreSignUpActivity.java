/*
 * Drives a store registration form. The user enters a name, phone, address and invitation code,
 * picks a neighbourhood and a store type on separate picker screens, and chooses four photos, each
 * uploaded to Qiniu storage as soon as it is picked. onCreate loads the saved account, passes its
 * cellphone to the presenter, asks the presenter for an upload token and starts Baidu location so
 * the device's city can be recorded. Uploaded object keys collect in imgs, picker results land in
 * poiInfo and mSecondDirectorys, and the city lands in storeCity. The no-argument onClick checks
 * all of these, then hands a filled Store to the presenter, which answers through onTokenLoaded,
 * onUserLoaded and doSomthing.
 */
package com.zalranor.fp.ui.activity.store;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.SecondDirectorys;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.IStoreSignUpActivity;
import com.zalranor.fp.presenter.StoreSignUpActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.pick.PickerStoreTypeActivity;
import com.zalranor.fp.ui.activity.pick.PickerVillageActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ImageViewUtil;
import com.zalranor.fp.util.NumberUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.devspark.appmsg.AppMsg;
import com.joooonho.SelectableRoundedImageView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.taldevex.lib.progressimageview.ProgressImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreSignUpActivity extends BasePresenterActivity<StoreSignUpActivityPresenter> implements IStoreSignUpActivity {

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
    ProgressImageView ivIdcard;
    @Bind(R.id.iv_hand_idcard)
    ProgressImageView ivHandIdcard;
    @Bind(R.id.iv_license)
    ProgressImageView ivLicense;
    @Bind(R.id.btn_sign_in)
    Button btnSignIn;
    @Bind(R.id.alt_parent)
    LinearLayout altParent;
    @Bind(R.id.wb)
    WebView wb;
    @Bind(R.id.ly_store_type)
    LinearLayout lyStoreType;
    @Bind(R.id.tv_store_type)
    TextView tvStoreType;
    @Bind(R.id.et_invitation_code)
    EditText etInvitationCode;

    /**
     * Request codes passed to startActivityForResult. onActivityResult uses them to tell a
     * neighbourhood pick from a store-type pick.
     */
    private static final int COMMUNITY = 1000;
    private static final int STORETYPE = 1001;

    private User _user;
    private LocationClient mLocationClient;
    private MyLocationListenner myLocationListenner;
    private LocationClientOption mLocationClientOption;
    /**
     * An empty string means no location fix has delivered a city yet. Submission is refused until
     * this holds a non-empty value.
     */
    private String storeCity = "";

    private Store _store = null;
    private ArrayList<String> _pics = new ArrayList<>();
    private PoiInfo poiInfo = null;

    /**
     * This field is static, so it is shared by every instance of the activity. A type picked in
     * one instance is still set when a later instance is created.
     */
    private static SecondDirectorys mSecondDirectorys = null;

    /**
     * Maps each photo slot key below to the object key returned by a finished upload. A slot has
     * an entry only after its upload has completed with a response, so submission is blocked while
     * an upload is still running.
     */
    private HashMap<String, String> imgs = new HashMap<>();

    String ID_CARD = "ID_CARD";
    String HAND_ID_CARD = "HAND_ID_CARD";
    String LICENSE = "LICENSE";
    String STORE_AVATAR = "STORE_AVATAR";

    /**
     * Copies the current picker results into their labels. A selection that is still null leaves
     * its label as it was.
     */
    public void refresh() {

        if (poiInfo != null)
            tvVillage.setText(poiInfo.name);
        if (mSecondDirectorys != null)
            tvStoreType.setText(mSecondDirectorys.secondDirectoryName);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("店铺注册");

        // The account is read from preferences and used without a null check. Its cellphone is
        // passed to the presenter here, and the account is passed again at submission.
        _user = PreferenceManagerUtil.getInstance().getAccount();
        _store = new Store();
        //载入数据
        mPresenter.findInfomationByCellphone(_user.cellphone);
        // 加载需要显示的网页
        wb.loadUrl("http://203.0.113.10:8080/LouXiaAppSysytem/process_android.jsp");
        // The token fetched here is what the photo click cases check before opening the gallery.
        // Until it arrives, taps on the four photo views do nothing.
        mPresenter.getQiNiuToken();

        // Progress starts at 100 so the three ID and license images show as complete before any
        // upload. The upload progress callback in selectPic then lowers and raises the value as it
        // runs.
        ivIdcard.setProgress(100);
        ivHandIdcard.setProgress(100);
        ivLicense.setProgress(100);

        // Starting the client here gives a location fix time to arrive before the user submits.
        // getLocationClient creates the client and registers the listener on first use.
        if (!getLocationClient().isStarted()) {
            getLocationClient().start();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered through getMyLocationListener, which returns the same
        // instance that was registered. The client is then stopped. Both steps are skipped if
        // location was never started.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(getMyLocationListener());
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK count. A cancelled picker leaves the previous neighbourhood
        // or store type in place.
        if (resultCode == RESULT_OK && requestCode == COMMUNITY) {

            poiInfo = data.getExtras().getParcelable("poiinfo");

            refresh();
        } else if (resultCode == RESULT_OK && requestCode == STORETYPE) {
            try {
                // The store-type read is wrapped in a try and only logs a failure. In that case
                // mSecondDirectorys keeps its previous value and refresh is skipped.
                mSecondDirectorys = data.getExtras().getParcelable("storetype");
                refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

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
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Home triggers back navigation, and the item is still passed on to the superclass
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(final boolean isShow) {
        // showLoading needs initKProgressHUD to have created the HUD first. Otherwise it throws
        // rather than silently skipping the indicator.
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if (isShow) {
            mKProgressHUD.show();
        } else
            mKProgressHUD.dismiss();
    }

    @Override
    public void doSomthing(final String msg, final int code) {
        // Result codes from the presenter. -1 and 1002 only show the message. 1001 also posts an
        // "evenUser" update on RxBus and closes the screen. Any other code is ignored.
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

    @OnClick({R.id.iv_store_avatar, R.id.iv_idcard, R.id.iv_hand_idcard, R.id.iv_license, R.id.ly_store_type, R.id.ly_village})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_store_avatar:
                // Each photo case returns early when the presenter has no non-empty upload token.
                // The upload callbacks read mPresenter.mToken.data directly, so the gallery is
                // never opened without a token.
                if (mPresenter.mToken == null || mPresenter.mToken.data == null || mPresenter.mToken.data.equals("")) {
                    return;
                }
                selectAvatar(STORE_AVATAR, ivStoreAvatar);
                break;
            case R.id.iv_idcard:
                if (mPresenter.mToken == null || mPresenter.mToken.data == null || mPresenter.mToken.data.equals("")) {
                    return;
                }
                selectPic(ID_CARD, ivIdcard);
                break;
            case R.id.iv_hand_idcard:
                if (mPresenter.mToken == null || mPresenter.mToken.data == null || mPresenter.mToken.data.equals("")) {
                    return;
                }
                selectPic(HAND_ID_CARD, ivHandIdcard);
                break;
            case R.id.iv_license:
                if (mPresenter.mToken == null || mPresenter.mToken.data == null || mPresenter.mToken.data.equals("")) {
                    return;
                }
                selectPic(LICENSE, ivLicense);
                break;
            // The picked neighbourhood and store type come back through onActivityResult under
            // these request codes.
            case R.id.ly_village:
                Intent intent = new Intent();
                intent.setClass(this, PickerVillageActivity.class);
                startActivityForResult(intent, COMMUNITY);
                break;
            case R.id.ly_store_type:
                startActivityForResult(PickerStoreTypeActivity.getIntent(this), STORETYPE);
                break;

        }
    }

    @Override
    public void onTokenLoaded(final QiNiuTokenData result) {
        // A null token result shows an error and closes the screen, because none of the photos
        // could be uploaded without it. A non-null result causes no action here.
        if (result == null) {
            ToastUtils.showLong("获取上传凭证失败!");
            finish();
        }
    }

    @Override
    public void onUserLoaded(final User user) {
        if (user != null) {
            // Store status -1 and 1 need no action. Status 2 and 3 show the same resubmission
            // dialog. Any other value, or a null user, does nothing.
            switch (user.storeStatus) {
                case -1:
                case 1:
                    break;
                case 2:
                    //重新提交资料
                    showDialog("审核失败", "请重新上传资料信息进行审核");
                    break;
                case 3:
                    //审核失败
                    showDialog("审核失败", "请重新上传资料信息进行审核");
                    break;
            }
        }
    }

    @OnClick({R.id.btn_sign_in})
    public void onClick() {

        // Checks run in a fixed order: the three text fields, the store type, the neighbourhood,
        // then the four uploaded photos, then the phone format. Only the first failure is shown,
        // and the method returns at once.
        if (TextUtils.isEmpty(etStoreName.getText().toString())) {
            showError("请填写店铺名称");
            return;
        } else if (TextUtils.isEmpty(etStorePhone.getText().toString())) {
            showError("请填写店铺联系电话");
            return;
        } else if (TextUtils.isEmpty(etStoreAddress.getText().toString())) {
            showError("请填写店铺地址");
            return;
        } else if (mSecondDirectorys  == null) {
            showError("请选择店铺类型");
            return;
        } else if (poiInfo == null) {
            showError("请选择小区");
            return;
        } else if (imgs.get(STORE_AVATAR) == null) {
            showError("请选择头像!");
            return;
        } else if (imgs.get(ID_CARD) == null) {
            showError("请选择身份证图片!");
            return;
        } else if (imgs.get(HAND_ID_CARD) == null) {
            showError("请选择手持身份证图片!");
            return;
        } else if (imgs.get(LICENSE) == null) {
            showError("请选择营业执照图片!");
            return;
        } else if (NumberUtil.isCellPhone(etStorePhone.getText().toString().replaceAll(" ", "")) || NumberUtil.isFixedPhone(etStorePhone.getText().toString().replaceAll(" ", ""))) {
        } else {
            showError("填写正确的电话号码! ");
            return;
        }

        // A form that is otherwise valid is still refused until a location fix has set the city.
        // The client is restarted if needed, and the user must tap the button again once the city
        // arrives. Only a debug log records the refusal.
        if (TextUtils.isEmpty(storeCity)) {
            DebugUtil.i("未定位城市");
            if (!getLocationClient().isStarted()) {
                getLocationClient().start();
            }
            return;
        }

        if (_store != null) {
            _store.storeFacePicture = imgs.get(STORE_AVATAR);
            _store.storeName = etStoreName.getText().toString();
            _store.storePhone = etStorePhone.getText().toString().replaceAll(" ", "");
            _store.storeAddress = etStoreAddress.getText().toString();
            // Prefixing with an empty string turns a null poiInfo field into the text "null"
            // rather than a null value.
            _store.villageId = "" + poiInfo.uid;
            _store.villageName = "" + poiInfo.name;
            _store.villageAddress = "" + poiInfo.address;
            _store.storeCity = storeCity;
            // The double coordinate is converted to float through its string form, which keeps
            // about seven significant digits. For example, 116.4041775 is stored as roughly
            // 116.40418.
            _store.storeLongitude = Float.parseFloat("" + poiInfo.location.longitude);
            _store.storeLatitude = Float.parseFloat("" + poiInfo.location.latitude);
            _store.identityCard = imgs.get(ID_CARD);
            // The stored object key of the ID card photo fills both ID card fields. The hand-held
            // ID photo goes into logoPicture, and the license photo into licenseId.
            _store.identityCardPicture = imgs.get(ID_CARD);
            _store.logoPicture = imgs.get(HAND_ID_CARD);
            _store.licenseId = imgs.get(LICENSE);
            if (mSecondDirectorys  != null) {
                DebugUtil.i("mSecondDirectorys.id:" + mSecondDirectorys );
                _store.secondDirectorys  = mSecondDirectorys ;
            }

            // The invitation code is trimmed and may be empty. None of the checks above apply to
            // it.
            mPresenter.addStore(_user, _store,etInvitationCode.getText().toString().trim());
        }

    }

    /**
     * Cancelling all earlier messages first means only the latest validation error is on screen.
     * The message is attached to altParent instead of the default window position.
     */
    public void showError(String msg) {
        AppMsg.cancelAll();
        AppMsg appMsg = AppMsg.makeText(this, msg, AppMsg.STYLE_ALERT);
        appMsg.setParent(altParent);
        appMsg.show();
    }

    public void showDialog(String title, String msg) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(title);
        builer.setMessage(msg);
        builer.setPositiveButton("确定", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }

    /**
     * Opens the single-image gallery with request code 1, with cropping and editing forced and the
     * camera allowed. The callback ignores any other request code. The chosen file is shown
     * locally at once and then uploaded with the token. Only a completed upload records the
     * returned key under req_key, so the slot stays empty if the response is null or has no key.
     */
    private void selectPic(final String req_key, final ProgressImageView iv) {
        GalleryFinal.openGallerySingle(1,
                new FunctionConfig.Builder().setForceCrop(true).
                        setEnableEdit(true).setEnableCrop(true).
                        setForceCropEdit(true).setEnableRotate(true).
                        setForceCropEdit(true).setEnableCamera(true).build(),
                new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(final int reqeustCode, final List<PhotoInfo> resultList) {

                        if (reqeustCode == 1) {
                            final UploadManager uploadManager = new UploadManager();
                            String data = resultList.get(0).getPhotoPath();
                            String key = null;
                            String token = mPresenter.mToken.data;

                            // The picked file is previewed straight from disk, so the image
                            // appears before the upload ends. selectAvatar, by contrast, shows its
                            // image only after uploading.
                            iv.setImageBitmap(ImageViewUtil.getLoacalBitmap(data));

                            // A null key leaves naming to the storage service. The name it chose
                            // is read back from the response's key field.
                            uploadManager.put(data, key, token, new UpCompletionHandler() {
                                @Override
                                public void complete(final String key, final ResponseInfo info, final JSONObject res) {
                                    if (res == null) {
                                        return;
                                    }
                                    try {
                                        String img_name = res.getString("key");

                                        String s = FeiPuApp.qiniu + img_name;

                                        // The bare object key is stored, not the full URL built on
                                        // the line above. The submitted Store therefore carries
                                        // keys only.
                                        imgs.put(req_key, img_name);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new UploadOptions(null, null, false, new UpProgressHandler() {
                                @Override
                                public void progress(final String key, final double percent) {
                                    // percent is a 0..1 fraction. For example, 0.456 formats as
                                    // "46%" in an English locale, and the rate is taken from
                                    // percent itself, giving 46.
                                    NumberFormat numberFormat = NumberFormat.getPercentInstance();
                                    String result = numberFormat.format(percent);
                                    DebugUtil.i("result:" + result);
                                    if (!"".equals(result)) {
                                        int rate = (int) Math.round(percent * 100);
                                        DebugUtil.i("rate:" + rate);
                                        iv.setProgress(rate);
                                        iv.refreshDrawableState();
                                    }
                                }
                            }, null));
                        }

                    }

                    @Override
                    public void onHanlderFailure(final int requestCode, final String errorMsg) {

                    }
                });
    }

    /**
     * Like selectPic, but with the gallery's default settings and no local preview. Once the
     * upload completes, the image is fetched back through Picasso from the storage base URL plus
     * the returned key, with a placeholder shown while it loads.
     */
    public void selectAvatar(final String req_key, final ImageView iv) {
        GalleryFinal.openGallerySingle(1, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(final int reqeustCode, final List<PhotoInfo> resultList) {

                if (reqeustCode == 1) {
                    DebugUtil.i("reqeustCode:" + reqeustCode);

                    final UploadManager uploadManager = new UploadManager();
                    String data = resultList.get(0).getPhotoPath();
                    String key = null;
                    String token = mPresenter.mToken.data;

                    uploadManager.put(data, key, token, new UpCompletionHandler() {
                        @Override
                        public void complete(final String key, final ResponseInfo info, final JSONObject res) {
                            if (res == null) {
                                return;
                            }
                            try {
                                String img_name = res.getString("key");

                                String img_url = FeiPuApp.qiniu + img_name;

                                Picasso.with(FeiPuApp.mContext)
                                        .load(img_url)
                                        .placeholder(R.drawable.ic_gf_default_photo)
                                        .into(iv);

                                imgs.put(req_key, img_name);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new UploadOptions(null, null, false, new UpProgressHandler() {
                        @Override
                        public void progress(final String key, final double percent) {
                            NumberFormat numberFormat = NumberFormat.getPercentInstance();
                            String result = numberFormat.format(percent);
                            DebugUtil.i("result:" + result);
                            // Only logs the rounded percentage. Unlike selectPic, this path sets
                            // no progress on the view.
                            if (!"".equals(result)) {
                                int rate = (int) Math.round(percent * 100);
                                DebugUtil.i("rate:" + rate);
                            }
                        }
                    }, null));
                }


            }

            @Override
            public void onHanlderFailure(final int requestCode, final String errorMsg) {

            }
        });
    }

    /**
     * Creates, configures and registers the client once, on first use. Later calls from onCreate
     * and from the submit check reuse the same client, so the listener is never registered twice.
     */
    private LocationClient getLocationClient() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(this);
            mLocationClient.setLocOption(getLocationClientOption());
            mLocationClient.registerLocationListener(getMyLocationListener());

        }
        return mLocationClient;
    }

    private LocationClientOption getLocationClientOption() {
        if (mLocationClientOption == null) {
            mLocationClientOption = new LocationClientOption();
            //百度地图经纬度
            mLocationClientOption.setCoorType("bd09ll");
            // Address lookup is enabled because the listener reads the city from each fix.
            mLocationClientOption.setIsNeedAddress(true);
        }
        return mLocationClientOption;
    }

    private MyLocationListenner getMyLocationListener() {
        if (myLocationListenner == null) {
            myLocationListenner = new MyLocationListenner();
        }
        return myLocationListenner;
    }

    /**
     * Each non-null fix overwrites storeCity with the fix's city. If the fix has no city, the
     * value is null, which the submit check treats the same as empty.
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {
            if (location != null) {
                storeCity = location.getCity();
            }
        }
    }

}
