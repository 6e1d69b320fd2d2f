/*
 * Shows the users who follow one store, using a BGATitlebar and a SpringView pull container
 * instead of a toolbar. The store arrives as a Parcelable extra under "store". onCreate binds the
 * views, and init builds the list, the adapter and the empty view, wires the pull container and
 * asks FansPresenter for the fans. onLoadedFans puts the title count in place and hands the list
 * to the inner adapter, which draws each follower's name and avatar. Row taps and pulls do not
 * load or open anything.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.FansPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.view.IFansView;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StoreFansForUserActivity extends BasePresenter2Activity<FansPresenter> implements IFansView, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    /**
     * 关注人列表
     */
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.rv)
    EmptyRecyclerView rv;
    RelativeLayout empty;
    /**
     * This is the inner TemplateFansAdapter declared below, not the one in com.zalranor.fp.ui.adapter.
     */
    private TemplateFansAdapter mAdapter;
    private Store store = null;

    public static Intent getIntent(Context ctx, Store store) {
        // The extra key "store" must match the key init reads back.
        Intent intent = new Intent(ctx, StoreFansForUserActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FansPresenter(this, this);
    }

    @Override
    protected void init() {
        // init uses titlebar, rv and sv, so they must be bound before it runs.
        setUpTitlebar();

        //adapter
        mAdapter = new TemplateFansAdapter(rv, R.layout.template_fans);
        //recycler view
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();
        rv.addItemDecoration(divider);
        //adapter
        mAdapter = new TemplateFansAdapter(rv, R.layout.template_fans);
        // The listeners go on the second adapter, which is the one set on the list.
        mAdapter.setOnRVItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemChildLongClickListener(this);
        rv.setAdapter(mAdapter);
        // The empty view comes from the activity layout; its title is set before it is handed to
        // the list.
        View viewForEmpty = findViewById(R.id.id_empty_view);
        TextView tvEmptyTitle = (TextView) viewForEmpty.findViewById(R.id.tv_empty_title);
        tvEmptyTitle.setText("暂无关注店铺用户");
        rv.setEmptyView(viewForEmpty);

        //spring view
        sv.setType(SpringView.Type.FOLLOW);
        // Neither pull fetches data: refresh ends at once, and load more ends after a 1000 ms
        // delay.
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                sv.onFinishFreshAndLoad();
            }

            @Override
            public void onLoadmore() {
                // The Handler posts to the thread that called onLoadmore, and the runnable ends
                // the loading state 1 s later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        sv.setHeader(new DefaultHeader(this));
        // The footer uses the same DefaultHeader class as the header.
        sv.setFooter(new DefaultHeader(this));
        // Without extras, store stays null and nothing is requested.
        if (getIntent().getExtras() != null) {
            store = getIntent().getExtras().getParcelable("store");
            mPresenter.doLoadFans(store);
        }
    }

    /**
     * Only the left button does anything, and it closes the activity; taps on the title or the
     * right button are ignored.
     */
    private void setUpTitlebar() {
        titlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_fans_for_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binder fills titlebar, sv and rv here; they are not set before this call.
        ButterKnife.bind(this);

    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        return false;
    }

    /**
     * Row taps are ignored here, unlike StoreFansActivity, which opens a chat.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Always returns false, so no more rows are loaded.
        return false;
    }

    @Override
    public void onLoadedFans(List<Collect> fans) {
        // For example, 12 fans give "关注人列表(12人)".
        titlebar.setTitleText(String.format("关注人列表(%s人)", fans.size()));
        // Unlike StoreFansActivity, the list goes to the adapter even when it is empty.
        mAdapter.setData(fans);
    }

    @Override
    public void onEmpty(boolean isEmpty) {

    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    /**
     * 用户列表适配器
     */
    public class TemplateFansAdapter extends BGARecyclerViewAdapter<Collect> {

        /**
         * Rows use the given layout; the RecyclerView is passed to the base adapter.
         */
        public TemplateFansAdapter(RecyclerView rv, int layoutResId) {
            super(rv, layoutResId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, Collect collect) {
            // The avatar view is fetched once and used in both branches.
            ImageView iv_avatar = (ImageView) bgaViewHolderHelper.getView(R.id.iv_avatar);
            if (collect.users != null) {
                bgaViewHolderHelper.setText(R.id.tv_username, collect.users.name);
                // The image URL is FeiPuApp.qiniu followed by the user's picture path. The
                // placeholder shows while it loads, and the image is scaled to fit 200×200.
                Picasso.with(FeiPuApp.mContext)
                        .load(FeiPuApp.qiniu + collect.users.picture)
                        .placeholder(R.drawable.user_default_icon)
                        .resize(200, 200)
                        .centerInside()
                        .into(iv_avatar);
            } else {
                // With no user, the default icon is shown and the username is cleared.
                bgaViewHolderHelper.setText(R.id.tv_username, "");
                // The default icon is loaded into the view, so a recycled row does not keep
                // another user's picture.
                Picasso.with(FeiPuApp.mContext).load(R.drawable.user_default_icon).into(iv_avatar);
            }

        }
    }
}
