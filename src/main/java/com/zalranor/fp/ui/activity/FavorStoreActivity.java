/*
 * Lists the signed-in account's favorite stores and opens a store page when one is tapped. The
 * presenter's loadStore runs on create, on pull-to-refresh and on every "evenCollect" bus event.
 * Its result comes back through onDataLoad, which installs a new adapter, chooses the empty or
 * content state and ends the refresh animation. The bus subscription lives from onCreate to
 * onDestroy.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.presenter.FavorStorePresenter;
import com.zalranor.fp.ui.adapter.CollectRecyclerAdapter;
import com.zalranor.fp.ui.adapter.base.BaseRecyclerAdapter;
import com.zalranor.fp.ui.view.IFavorStore;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kennyc.view.MultiStateView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FavorStoreActivity extends BaseActivity<FavorStorePresenter> implements IFavorStore {
    @Bind(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.stateView)
    MultiStateView stateView;

    /**
     * Kept so onDestroy can stop "evenCollect" events from reloading a destroyed screen.
     */
    private Subscription mCollectSubscription;

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待").setDetailsLabel("正在加载数据...");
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
    protected void initPresenter() {
        mPresenter = new FavorStorePresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_favor_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("我的收藏");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrecyclerview.setLayoutManager(layoutManager);
        // Pull-to-refresh reloads the whole list. Load-more does nothing, so there is no paging.
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadStore(PreferenceManagerUtil.getInstance().getAccount());
            }

            @Override
            public void onLoadMore() {
            }
        });

        mPresenter.loadStore(PreferenceManagerUtil.getInstance().getAccount());


        // Any string posted on "evenCollect" triggers a reload; the event's text is not read.
        Observable<String> addOb = RxBus.get().register("evenCollect", String.class);
        mCollectSubscription = addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(String event) {
                mPresenter.loadStore(PreferenceManagerUtil.getInstance().getAccount());
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCollectSubscription != null) {
            mCollectSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Messages and codes from the presenter are ignored on this screen.
     */
    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public void onDataLoad(List<Collect> collects) {
        // An empty list switches to the empty state, but the method still installs an adapter and
        // ends the refresh.
        if (collects.size() < 1) {
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        } else {
            stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        }
        CollectRecyclerAdapter collectAdapter = new CollectRecyclerAdapter(this, collects);
        xrecyclerview.setAdapter(collectAdapter);
        collectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Collect>() {
            @Override
            public void onItemClick(View view, int position, Collect model) {
                Bundle bundle = new Bundle();
                // The tapped entry's store is passed to StoreActivity under the "store" key.
                bundle.putParcelable("store",model.store);
                Intent intent = new Intent();
                intent.setClass(FavorStoreActivity.this, StoreActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position, Collect model) {

            }
        });
        // Runs on every load, so a pull-to-refresh spinner stops whether the list came from a
        // refresh or from a bus event.
        xrecyclerview.refreshComplete();
    }
}
