/*
 * Shows the shops of one village in a vertical list, reading the village id and name from the
 * launching Intent's extras. onCreate builds the list and then either asks the presenter for the
 * shops or, with no id, goes straight to the empty state. The presenter answers through
 * onStoresLoaded, or through doSomthing on failure, and both of these write to the same tvEmpty
 * view. A row tap reads the tapped Store from the adapter and checks its status before anything
 * opens.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.VillageStoresActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.adapter.StoreTemplateAdapter;
import com.zalranor.fp.ui.view.IVillageStoresActivity;
import com.zalranor.fp.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区的店铺：列出一个小区（"villageId"，地点检索的 uid）里的店铺，标题为 "villageName"。
 * Opened from a village marker on the 附近 map and from a village row's footer. A tapped shop opens
 * StoreActivity with the Store under "store", unless it is still under review.
 */
public class StoresFromVillageActivity extends BasePresenterActivity<VillageStoresActivityPresenter>
        implements IVillageStoresActivity, BGAOnRVItemClickListener {

    /**
     * Shared by the empty-list text and the error text from doSomthing, so whichever of the two
     * runs last decides what it shows.
     */
    private TextView tvEmpty;
    private StoreTemplateAdapter mAdapter;

    /**
     * No progress dialog is created for this screen, and showLoading below is empty as well, so
     * nothing appears while the shops load.
     */
    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new VillageStoresActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_stores_from_village;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Each extra is read null-safely: a missing bundle gives a null id and a null name, which
        // lead to the empty state and the fallback title.
        String villageId = extras == null ? null : extras.getString("villageId");
        String villageName = extras == null ? null : extras.getString("villageName");

        // The base title is left empty, and the village name goes into the toolbar's own text
        // view, with 小区店铺 when no name was passed.
        setTitle("", true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(villageName == null ? "小区店铺" : villageName);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new StoreTemplateAdapter(rv, R.layout.template_store);
        mAdapter.setVisibilityMap(true);
        mAdapter.setOnRVItemClickListener(this);
        rv.setAdapter(mAdapter);

        // Without an id there is nothing to query, so the empty message is shown at once through
        // the same method an empty result uses.
        if (villageId == null) {
            onStoresLoaded(null);
        } else {
            mPresenter.getStoresByVillageId(villageId);
        }
    }

    @Override
    public void onStoresLoaded(List<Store> stores) {
        // The adapter always gets a list, never null, so a null result also clears any rows shown
        // before.
        mAdapter.setData(stores == null ? new ArrayList<Store>() : stores);
        if (stores == null || stores.isEmpty()) {
            tvEmpty.setText("这个小区还没有店铺");
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Store store = mAdapter.getItem(position);
        // A store is blocked when its own storeStatus is 3 or when the storeStatus of its users
        // object is 3, and either one alone is enough; users may be null and is checked first.
        if (store.storeStatus == 3 || (store.users != null && store.users.storeStatus == 3)) {
            ToastUtils.showLong("该店铺正在审核中，敬请期待!");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        Intent intent = new Intent(this, StoreActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {
        // The presenter reports a failed load with code -1.
        if (code == -1) {
            // The message replaces any empty text that was shown; any other code is ignored and
            // leaves the view as it was.
            tvEmpty.setText(msg);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }
}
