/*
 * Shows the signed-in account's favourite stores in a pull-to-refresh list and lets the user open
 * or unfavourite each one. onCreate sets up the list, divider, empty view and SpringView, then
 * asks FavorStorePresenter to load the favourites for the account stored in preferences. Results
 * come back through onLoadCollectsSuccess, which replaces the adapter data. Unfavouriting in this
 * activity always goes through the confirmation dialog in doCancelCollection, reached from the
 * cancel button or from the long-press menu. A success code in doSomthing then starts a refresh
 * that reloads the list. Both progress paths share one mKProgressHUD.
 */
package com.zalranor.fp.ui.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.FavorStorePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.adapter.AccountFavorStoreAdapter;
import com.zalranor.fp.ui.view.IFavorStore;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.ToastUtils;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class AccountFavorStoreActivity extends BasePresenterActivity<FavorStorePresenter> implements IFavorStore, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener {

    @Bind(R.id.rv)
    EmptyRecyclerView rv;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Shared by showLoading and onLoadingProgress; whichever of initKProgressHUD or
     * getKProgressHUD sets it first decides its labels and options.
     */
    private KProgressHUD mKProgressHUD;
    private AccountFavorStoreAdapter mAdapter;

    /**
     * 初始化KProgressHUD
     */
    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    /**
     * 显示加载框
     */
    @Override
    public void showLoading(boolean isShow) {
        // Unlike getKProgressHUD, this never creates the HUD, so it throws if initKProgressHUD has
        // not run.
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
        return R.layout.activity_account_favor_store;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used right below, so they must already be set when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("我的收藏");

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();

        rv.addItemDecoration(divider);
        mAdapter = new AccountFavorStoreAdapter(rv, R.layout.template_account_favor_store);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        rv.setAdapter(mAdapter);

        // 设置显示EmptyView
        View viewForEmpty = findViewById(R.id.id_empty_view);
        TextView tv_empty_title = (TextView) viewForEmpty.findViewById(R.id.tv_empty_title);
        tv_empty_title.setText("当前没有收藏的店铺");
        rv.setEmptyView(viewForEmpty);


        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The spring is released at once rather than when data arrives;
                // onLoadCollectsSuccess calls onFinishFreshAndLoad again after the reload.
                sv.onFinishFreshAndLoad();
                mPresenter.loadFavorStore(PreferenceManagerUtil.getInstance().getAccount());
            }

            @Override
            public void onLoadmore() {
                // Pulling up loads nothing: the footer is only released after 1000 ms, so the list
                // has no paging.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        sv.setHeader(new DefaultHeader(this));
        sv.setFooter(new DefaultHeader(this));

        // The first load runs here without any pull gesture; later loads come from onRefresh.
        mPresenter.loadFavorStore(PreferenceManagerUtil.getInstance().getAccount());
    }

    /**
     * Long-press menu built from R.array.menu_favor_store. Only the first entry (which == 0) leads
     * on, into the confirmation dialog of doCancelCollection; any other entry just closes the
     * menu.
     */
    public void showCancelDialog(final Collect collect) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(getResources().getStringArray(R.array.menu_favor_store), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.out.println(which);
                if (which == 0) {
                    doCancelCollection(collect);
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public void doSomthing(String msg, int code) {
        switch (code) {
            // 取消收藏失败
            case 2002:
                ToastUtils.showShort("取消收藏失败!");
                break;
            // 取消收藏成功
            case 2001:
                // Reloads the list through the refresh listener so the removed store drops out;
                // codes other than 2001 and 2002 are ignored.
                sv.callFresh();
                ToastUtils.showShort("取消收藏成功!");
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadCollectsFailed() {

    }

    @Override
    public void onLoadCollectsSuccess(List<Collect> collects) {
        // Replaces the whole list rather than appending to it.
        mAdapter.setData(collects);
        sv.onFinishFreshAndLoad();
    }

    @Override
    public void onLoadingProgress(boolean isDisplay) {
        if (isDisplay) {
            // Uses the lazily created HUD, so unlike showLoading this cannot fail because the HUD
            // is missing.
            getKProgressHUD().show();
        } else {
            getKProgressHUD().dismiss();
        }
    }

    @Override
    public void onOffLine(String msg) {

    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        // The item must hold a non-null store, since store.users is read before the clicked view's
        // id is checked.
        Collect collect = mAdapter.getItem(position);
        final Store store = collect.store;
        final User users = store.users;
        switch (view.getId()) {
            case R.id.smContentView:  // 进入店铺主页
                DebugUtil.i("查看收藏店铺");
                Bundle mBundle = new Bundle();
                // StoreActivity receives the store as a Parcelable under the key "store".
                mBundle.putParcelable("store", store);
                Intent intent = new Intent();
                intent.setClass(this, StoreActivity.class);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.btCancelFavor: // 取消收藏
                DebugUtil.i("取消收藏");
                // Does not cancel directly; the user must confirm first.
                doCancelCollection(collect);
                break;
        }
    }


    /**
     * 取消收藏
     */
    public void doCancelCollection(final Collect collect) {
        // Confirmation dialog naming the store. Only the positive button calls cancelFavorStore
        // with this Collect; the negative button only closes the dialog. doSomthing handles codes
        // 2001 and 2002 as the cancel outcomes.
        final AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("取消店铺 ?");
        builer.setMessage("您确定要取消 [ " + collect.store.storeName + " ] 店铺的收藏吗");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.cancelFavorStore(collect);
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
    public boolean onItemChildLongClick(ViewGroup viewGroup, View view, int position) {
        Collect collect = mAdapter.getItem(position);
        // A long press opens the menu first; cancelling still needs the confirmation dialog after
        // it.
        showCancelDialog(collect);
        return false;
    }

    public KProgressHUD getKProgressHUD() {
        // Builds a HUD only when none exists. If initKProgressHUD has already run, its HUD is
        // returned, and the cancellable, speed and dim settings here are not applied.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("请等待")
                    .setDetailsLabel("正在请求.........")
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        return mKProgressHUD;
    }
}
