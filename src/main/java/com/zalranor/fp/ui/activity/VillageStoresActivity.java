/*
 * Shows the stores of one village in a pull-to-refresh list. The village id and name arrive as
 * intent extras. The id is sent to the presenter when the activity is created and again on every
 * pull-down refresh. The presenter answers through onStoresLoaded, which builds a fresh adapter,
 * attaches it and ends the refresh indicator. Tapping a row either opens that store or shows a
 * toast.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.VillageStoresActivityPresenter;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.adapter.StoreRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.view.IVillageStoresActivity;
import com.zalranor.fp.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class VillageStoresActivity extends BaseActivity<VillageStoresActivityPresenter> implements IVillageStoresActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new VillageStoresActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_village_stores;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // villageId is final because the refresh listener below captures it and repeats the same
        // query with it.
        final String villageId = getIntent().getExtras().getString("villageId");
        String villageName = getIntent().getExtras().getString("villageName");
        // The request goes out before the list is configured; its result reaches the list only
        // through onStoresLoaded.
        mPresenter.getStoresByVillageId(villageId);

        toolbarTitle.setText(villageName);
        setTitle("", true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);//创建布局管理
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        xrecyclerview.setLayoutManager(layoutManager);//设置布局管理器
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                mPresenter.getStoresByVillageId(villageId);
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public void onStoresLoaded(List<Store> stores) {
        // A new adapter is made for every result, so each refresh replaces the whole list instead
        // of appending to it.
        StoreRecyclerAdapter storeRecyclerAdapter = new StoreRecyclerAdapter(VillageStoresActivity.this, stores);
        storeRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Store>() {
            @Override
            public void onItemClick(View view, int position, Store store) {
                // A store whose owner has storeStatus 3 only raises a toast. Any other value, for
                // example 4, parcels the store into the extras and opens StoreActivity.
                if (store.users.storeStatus == 3) {
                    ToastUtils.showLong("该店铺正在审核中，敬请期待!");
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putParcelable("store", store);
                    Intent intent = new Intent();
                    intent.setClass(VillageStoresActivity.this, StoreActivity.class);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Store model) {

            }
        });
        xrecyclerview.setAdapter(storeRecyclerAdapter);
        // refreshComplete stops the pull-down indicator started by onRefresh. loadMoreComplete is
        // called as well, though onLoadMore requests nothing.
        xrecyclerview.refreshComplete();
        xrecyclerview.loadMoreComplete();
    }
}
