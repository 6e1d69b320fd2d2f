/*
 * Lists the services of one shop, taken from the "store" extra that the static getIntent packs in.
 * load asks the presenter with the store's id, and the result comes back through
 * onLoadStoreServiceSuccess or onLoadStoreServiceFailed. The add and edit screens are started for
 * a result, and a successful delete reloads the list the same way. When the Intent carries no
 * store, mStore stays null, nothing is loaded and the add button does nothing. The save, update
 * and notice callbacks are left empty, because adding and editing happen in the screens this one
 * starts.
 */
package com.zalranor.fp.ui.activity.store.service;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.data.entity.StoreService;
import com.zalranor.fp.presenter.StoreServicePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.adapter.StoreServiceAdapter;
import com.zalranor.fp.ui.view.IStoreServiceActivity;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

/**
 * 店铺服务: lists the services of the shop passed in. The add button opens
 * StoreServiceAddActivity; a long press on a row offers edit (StoreServiceModifyActivity) or
 * delete. Any RESULT_OK from the add or edit screen reloads the list.
 */
public class StoreServiceActivity extends BasePresenterActivity<StoreServicePresenter>
        implements IStoreServiceActivity, BGAOnRVItemLongClickListener {

    /**
     * Request codes for the add and edit screens; onActivityResult never compares them, so they
     * only tag the two requests.
     */
    private static final int SAVESERVICE = 1000;
    private static final int UPDATESERVICE = 1001;

    /**
     * Index 0 edits, index 1 deletes.
     */
    private String menus[] = {"编辑", "删除"};

    /**
     * Bound with findViewById in onCreate, after super.onCreate has set the layout.
     */
    TextView toolbarTitle;
    RecyclerView rv;
    TextView tvEmpty;
    Button btnAdd;

    /**
     * Stays null when the Intent had no extras; load and the add button check it before they use
     * it.
     */
    private Store mStore;
    private StoreServiceAdapter mAdapter;

    /**
     * This static method only overloads Activity.getIntent(), so the no-argument calls in onCreate
     * still return the launching Intent. It stores the store as a Parcelable under "store", the
     * key onCreate reads back.
     */
    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, StoreServiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initKProgressHUD() {
        // Built once here; showLoading shows or dismisses this same instance when the presenter
        // asks for it.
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
        return R.layout.activity_store_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        btnAdd = (Button) findViewById(R.id.btn_add);

        setTitle("", true);
        toolbarTitle.setText("店铺服务");

        // Reads the store under the same "store" key that getIntent writes.
        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
        }

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new StoreServiceAdapter(rv, R.layout.template_store_service);
        mAdapter.setOnRVItemLongClickListener(this);
        rv.setAdapter(mAdapter);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStore != null) {
                    startActivityForResult(StoreServiceAddActivity.getIntent(StoreServiceActivity.this, mStore), SAVESERVICE);
                }
            }
        });

        // The first load; later loads come from onActivityResult and from a successful delete.
        load();
    }

    private void load() {
        if (mStore != null) {
            // The numeric id is sent as text, for example id 42 is sent as "42".
            mPresenter.quary(String.valueOf(mStore.id));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so RESULT_OK from either screen reloads the list, while
        // a cancelled screen leaves it as it was.
        if (resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        // Declared final so the dialog callback below can use it after the long-click handler
        // returns.
        final StoreService storeService = mAdapter.getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(menus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped entry in menus: 0 opens the edit screen and 1
                // asks before deleting.
                switch (which) {
                    case 0:
                        startActivityForResult(StoreServiceModifyActivity.getIntent(StoreServiceActivity.this, mStore, storeService), UPDATESERVICE);
                        break;
                    case 1:
                        askDel(storeService);
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
        return true;
    }

    private void askDel(final StoreService storeService) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("删除服务");
        // Quotes the service title so the user can see which entry will be removed.
        builer.setMessage("您确定要删除 [ " + storeService.storeServiceTitle + " ] 吗 ?");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog is closed first; the outcome arrives later through
                // onDelStoreServiceSuccess or onDelStoreServiceFailed.
                mPresenter.del(storeService.id);
            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }

    @Override
    public void onLoadStoreServiceSuccess(List<StoreService> storeServices) {
        mAdapter.setData(storeServices);
        tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStoreServiceFailed() {
        // Clears the old rows before showing the message, so rows from an earlier load don't stay
        // on screen under it.
        mAdapter.clear();
        tvEmpty.setText("还未添加任何店铺服务");
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDelStoreServiceSuccess() {
        ToastUtils.showLong("删除成功");
        // Reloads from the presenter rather than removing the row locally, so the list matches
        // what the server now holds.
        load();
    }

    @Override
    public void onDelStoreServiceFailed() {
        // The list is left unchanged, since nothing was removed.
        ToastUtils.showLong("删除失败");
    }

    @Override
    public void onSaveStoreServiceSuccess() {

    }

    @Override
    public void onSaveStoreServiceFailed() {

    }

    @Override
    public void onUpdateStoreServiceSuccess() {

    }

    @Override
    public void onUpdateStoreServiceFailed() {

    }

    @Override
    public void onLoadStoreNoticeSuccess(List<StoreNotice> storeNotices) {

    }

    @Override
    public void onLoadStoreNoticeFailed() {

    }

    @Override
    public void showLoading(boolean isShow) {
        // Returns early when no HUD exists, so a call that arrives before initKProgressHUD has run
        // does nothing.
        if (mKProgressHUD == null)
            return;
        if (isShow)
            mKProgressHUD.show();
        else
            mKProgressHUD.dismiss();
    }

    @Override
    public void doSomthing(String msg, int code) {
        // The presenter reports here the server's message for an empty list or a failed delete;
        // both are already shown through the callbacks above.
    }
}
