/*
 * Searches stores by name and lists the results. init sets up the toolbar, the list, its adapter
 * and the refresh layout, then watches the search box. Once typing pauses for 1200 ms and the text
 * is not empty, it starts the refresh layout's refresh. onLoadedStores shows an empty notice for a
 * list with no stores and fills the adapter. Tapping a result opens StoreActivity with that Store
 * as a Parcelable extra, and the text subscription is dropped in onDestroy.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.divider.DividerItemDecoration;
import com.zalranor.fp.presenter.StorePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.activity.village.NearbyListActivity;
import com.zalranor.fp.ui.adapter.StoreTemplateAdapter;
import com.zalranor.fp.ui.view.IVStore;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class StoreSearchActivity extends BasePresenter2Activity<StorePresenter> implements IVStore, BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_search_clear)
    ImageView ivSearchClear;
    @Bind(R.id.myrecyclerView)
    RecyclerView myrecyclerView;
    @Bind(R.id.mrefreshlayout)
    BGARefreshLayout mrefreshlayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;
    private StoreTemplateAdapter mAdapter;
    /**
     * Held so onDestroy can stop watching the search box.
     */
    private Subscription mSearchSubscription;

    @Override
    protected void initPresenter() {
        mPresenter = new StorePresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_search;
    }

    @Override
    protected void init() {
        toolbar.setTitle("");
        toolbarTitle.setText("查找店铺");
        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and opens the nearby list in its place; startActivity still
                // works because finish only schedules the close.
                StoreSearchActivity.this.finish();
                StoreSearchActivity.this.startActivity(new Intent(StoreSearchActivity.this, NearbyListActivity.class));
            }
        });
        setSupportActionBar(toolbar);
        // Hides the home icon and the up arrow, so the title click and the menu action are the
        // ways out.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        myrecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        myrecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        mAdapter = new StoreTemplateAdapter(myrecyclerView, R.layout.template_store);
        mAdapter.setOnRVItemClickListener(this);
        myrecyclerView.setAdapter(mAdapter);
        // The second argument enables the loading-more footer.
        mrefreshlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mrefreshlayout.setDelegate(this);
        // textChanges also emits the current text on subscribe; that empty string is dropped by
        // the filter. Typing "c", "ca" and "caf" within 1200 ms of each other yields only "caf",
        // 1200 ms after the last key. Clearing the box never starts a refresh.
        mSearchSubscription = RxTextView.textChanges(etSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(1200,TimeUnit.MILLISECONDS,AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        if (charSequence.length() > 0) return true;
                        return false;
                    }
                }).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // Shows the refresh header and invokes onBGARefreshLayoutBeginRefreshing on the
                // delegate set above.
                mrefreshlayout.beginRefreshing();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.nearyby, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_map:
                // The map action acts as back; super is still called and its result returned.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadedStore(Store store) {

    }

    @Override
    public void onLoadedStores(List<Store> stores) {
        // An empty list shows the notice; a null list would throw here before reaching the
        // adapter.
        if (stores.size() < 1) {
            empty.setVisibility(View.VISIBLE);
            tvEmpty.setText("查找不到店铺");
        } else {
            empty.setVisibility(View.GONE);
        }
        mAdapter.setData(stores);
        // Ends both states, since a result can follow either a refresh or a load-more.
        mrefreshlayout.endLoadingMore();
        mrefreshlayout.endRefreshing();
    }

    @Override
    public void onFindAllByStoreNameSuccess(List<Store> stores) {

    }

    @Override
    public void onFindAllByStoreNameFailed() {

    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields after super.onCreate; they stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Null when init never assigned the subscription.
        if (mSearchSubscription != null) {
            mSearchSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        Store store = mAdapter.getItem(position);
        Bundle mBundle = new Bundle();
        // The Store travels as a Parcelable under the key "store".
        mBundle.putParcelable("store", store);
        Intent intent = new Intent();
        intent.setClass(this, StoreActivity.class);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        String storeName = etSearch.getText().toString();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load, so it never enters the
        // loading-more state.
        return false;
    }
}
