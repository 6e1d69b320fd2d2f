/*
 * Adds a service to a store. The store arrives through the launch intent, and on submit the typed
 * title and description are checked and then passed with the store id to
 * StoreServicePresenter.save. The presenter answers through the IStoreServiceActivity callbacks.
 * Of these, only save success, save failure and doSomthing do anything here, and save success
 * returns RESULT_OK to the caller and closes the screen.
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

public class StoreServiceAddActivity extends BasePresenterActivity<StoreServicePresenter> implements IStoreServiceActivity {

    /**
     * Builds the launch intent, putting the Store under the "store" key that onCreate reads back.
     * This is a static overload and does not replace the instance getIntent() that onCreate calls.
     */
    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, StoreServiceAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);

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

    /**
     * The store the new service belongs to; its id is sent with the save. It is set only in
     * onCreate, from the intent extras.
     */
    Store mStore;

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
        return R.layout.activity_store_service_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("添加店铺服务");

        // When the activity starts without extras, mStore stays null and every later submit is
        // skipped without a message.
        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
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
        ToastUtils.showLong("添加成功");
        // RESULT_OK lets the launching screen know a service was added before this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onSaveStoreServiceFailed() {
        ToastUtils.showLong("添加失败");
    }

    @Override
    public void onDelStoreServiceSuccess() {

    }

    @Override
    public void onDelStoreServiceFailed() {

    }

    @Override
    public void onUpdateStoreServiceSuccess() {

    }

    @Override
    public void onUpdateStoreServiceFailed() {

    }

    @Override
    public void onLoadStoreNoticeSuccess(List<StoreNotice> storeNoticeList) {

    }

    @Override
    public void onLoadStoreNoticeFailed() {

    }

    /**
     * Empty, so loading show and hide requests from the presenter have no visible effect on this
     * screen.
     */
    @Override
    public void showLoading(boolean isShow) {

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

    @OnClick(R.id.btn_submit)
    public void onClick() {
        doSaveStoreService();
    }

    /**
     * 提交操作
     */
    void doSaveStoreService() {

        // Without a store there is no id to attach the service to, so the submit does nothing at
        // all.
        if (mStore != null) {

            String sid = String.valueOf(mStore.id);
            // Only the title is trimmed: a title of "  Wash  " is sent as "Wash", and a title of
            // only spaces counts as empty, while the description is sent exactly as typed.
            String storeServiceTitle = etTitle.getText().toString().trim();
            String storeServiceDesc = etContent.getText().toString();

            // Each empty field stops the submit with a short toast, and the title is checked
            // before the description.
            if ("".equals(storeServiceTitle)) {
                ToastUtils.showShort("请填写服务标题");
                return;
            }

            if ("".equals(storeServiceDesc)) {
                ToastUtils.showShort("请填写服务内容");
                return;
            }

            DebugUtil.i(String.format("提交[%s,%s,%s]", sid, storeServiceTitle, storeServiceDesc));

            // The result comes back later through onSaveStoreServiceSuccess or
            // onSaveStoreServiceFailed.
            mPresenter.save(sid, storeServiceTitle, storeServiceDesc);

        }

    }
}
