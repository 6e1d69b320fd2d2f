/*
 * Edits an existing store service. The intent carries the store and the service, and the service's
 * title and description prefill the two fields. On submit the fields are read back, empty ones are
 * rejected, and the service id is passed with the new text to StoreServicePresenter.update. Update
 * success returns RESULT_OK and closes the screen, update failure shows a toast, and loading
 * requests show or hide the progress dialog. The save, delete and load callbacks are left empty.
 */
package com.zalranor.fp.ui.activity.store.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.data.entity.StoreService;
import com.zalranor.fp.presenter.StoreServicePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IStoreServiceActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

public class StoreServiceModifyActivity extends BasePresenterActivity<StoreServicePresenter> implements IStoreServiceActivity {

    /**
     * Puts both parcelables under the "store" and "storeservice" keys that onCreate reads back.
     */
    public static Intent getIntent(Context ctx, Store store, StoreService storeservice) {
        Intent intent = new Intent(ctx, StoreServiceModifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        bundle.putParcelable("storeservice", storeservice);

        intent.putExtras(bundle);
        return intent;
    }

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.et_title)
    EditText etTitle;//标题
    @Bind(R.id.et_content)
    EditText etContent;//内容
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    private Store mStore;
    /**
     * The service being edited. Its id, not the store's, is what update sends.
     */
    private StoreService mStoreService;

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待").setDetailsLabel("正在加载数据...");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StoreServicePresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_service_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("修改店铺服务");

        // Whenever any extras are present the "storeservice" entry must be too, because its fields
        // are read right away to fill the form.
        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
            mStoreService = getIntent().getExtras().getParcelable("storeservice");

            etTitle.setText(mStoreService.storeServiceTitle);
            etContent.setText(mStoreService.storeServiceDesc);
        }
    }

    @Override
    public void onLoadStoreServiceSuccess(List<StoreService> storeServices) {

    }

    @Override
    public void onLoadStoreServiceFailed() {

    }

    @Override
    public void onSaveStoreServiceSuccess() {

    }

    @Override
    public void onSaveStoreServiceFailed() {

    }

    @Override
    public void onDelStoreServiceSuccess() {

    }

    @Override
    public void onDelStoreServiceFailed() {

    }

    @Override
    public void onUpdateStoreServiceSuccess() {

        // Unlike the add screen, no toast is shown on success; the caller only receives RESULT_OK.
        DebugUtil.i("onUpdateStoreServiceSuccess()");
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateStoreServiceFailed() {
        ToastUtils.showLong("修改失败");
    }

    @Override
    public void onLoadStoreNoticeSuccess(List<StoreNotice> storeNoticeList) {

    }

    @Override
    public void onLoadStoreNoticeFailed() {

    }

    @Override
    public void showLoading(boolean isShow) {
        // initKProgressHUD must have run before the first call; if the dialog is null this throws
        // rather than skipping it.
        if (mKProgressHUD == null)
            throw new RuntimeException("请先初始化mKProgressHUD;");
        if (isShow) mKProgressHUD.show();
        else mKProgressHUD.dismiss();
    }

    @Override
    public void doSomthing(String msg, int code) {
        // Code 1001 shows the message and closes the screen, 1002 and -1 only show it, and any
        // other code is ignored.
        switch (code) {
            case 1001:
                ToastUtils.showLong(msg);
                finish();
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            case -1:
                ToastUtils.showLong(msg);
                break;
        }
    }

    /**
     * 修改操作
     */
    void doStoreServiceUpdate() {

        // mStore only acts as a guard here and none of its fields are read. The update is skipped
        // when the intent had no store, even though the id comes from mStoreService.
        if (mStore != null) {

            String id = String.valueOf(mStoreService.id);
            // Neither field is trimmed, so a title of only spaces is not treated as empty and is
            // passed on to update.
            String storeServiceTitle = etTitle.getText().toString();
            String storeServiceDesc = etContent.getText().toString();

            if ("".equals(storeServiceTitle)) {
                ToastUtils.showShort("请填写服务标题");
                return;
            }

            if ("".equals(storeServiceDesc)) {
                ToastUtils.showShort("请填写服务内容");
                return;
            }

            DebugUtil.i(String.format("[%s,%s,%s]", id, storeServiceTitle, storeServiceDesc));

            // The outcome comes back through onUpdateStoreServiceSuccess or
            // onUpdateStoreServiceFailed.
            mPresenter.update(id, storeServiceTitle, storeServiceDesc);

        }

    }

    /**
     * Bound to the submit button; each tap runs the checks in doStoreServiceUpdate before anything
     * is sent.
     */
    @OnClick(R.id.btn_submit)
    public void onClick() {
        doStoreServiceUpdate();
    }
}
