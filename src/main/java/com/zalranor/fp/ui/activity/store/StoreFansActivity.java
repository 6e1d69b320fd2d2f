/*
 * Shows the users who follow one store, with the follower count in the toolbar title. The store
 * arrives as a Parcelable extra under "store". onCreate sets up the toolbar, the list with its
 * divider, the adapter and the empty view, then asks FansPresenter to load that store's fans.
 * onLoadedFans, the IFansView callback, fills the adapter. Tapping a row opens ChatActivity for
 * that user, and a refresh requests the fans again if a store was given.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.FansPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.activity.chat.ChatActivity;
import com.zalranor.fp.ui.adapter.TemplateFansAdapter;
import com.zalranor.fp.ui.view.IFansView;
import com.zalranor.fp.widget.recyclerview.EmptyRecyclerView;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class StoreFansActivity extends BasePresenter2Activity<FansPresenter> implements IFansView, BGAOnItemChildClickListener, BGAOnItemChildLongClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.rv)
    EmptyRecyclerView rv;
    @Bind(R.id.sv)
    SpringView sv;
    private Store store=null;
    private TemplateFansAdapter mAdapter = null;

    /**
     * 启动器
     */
    public static Intent getIntent(Context ctx, Store store) {
        // The extra key "store" must match the key onCreate reads back.
        Intent intent = new Intent(ctx, StoreFansActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new FansPresenter(this,this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound fields are used straight after super.onCreate, so they must already be set by
        // then.
        super.onCreate(savedInstanceState);
        // The action bar title is cleared before the toolbar is installed, so only toolbarTitle
        // shows the heading.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbarTitle.setText("关注人列表");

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
        // The activity handles row taps, child taps and child long taps from the adapter.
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
        // Without extras, store stays null, nothing is loaded, and later refreshes do nothing
        // because they check store.
        if (getIntent().getExtras() != null) {
            store = getIntent().getExtras().getParcelable("store");
            mPresenter.doLoadFans(store);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item goes back; every item, handled or not, still reaches the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {

    }

    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // No request is made until a store has been read from the intent.
        if(store!=null){
            mPresenter.doLoadFans(store);
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Always returns false and starts no load, so there is no paging here.
        return false;
    }
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // A row whose Collect has no users object is ignored.
        Collect item = mAdapter.getItem(position);
        if (item.users == null) {
            return;
        }
        // String concatenation turns the cellphone value into text of any type; a null value gives
        // the text "null".
        String strPhone = "" + item.users.cellphone;
        Bundle args = new Bundle();
        // The phone number is sent to ChatActivity under the key "userId", so the chat is
        // addressed by phone number.
        args.putString("userId", "" + strPhone);
        Intent intent = new Intent();
        intent.putExtras(args);
        intent.setClass(this, ChatActivity.class);
        startActivity(intent);
    }

    @Override
    public void onLoadedFans(List<Collect> fans) {
        // The count is the list size, for example 3 fans give "关注人列表(3人)".
        toolbarTitle.setText(String.format("关注人列表(%s人)", fans.size()));
        try {
            // An empty list is not passed on, so the adapter keeps whatever rows it already had.
            if (fans != null && fans.size() > 0) {
                mAdapter.setData(fans);
            }
        } catch (Exception e) {
            // Any exception from setData is printed and swallowed, leaving the list as it was.
            e.printStackTrace();
        }
    }

    /**
     * These IFansView callbacks do nothing in this activity.
     */
    @Override
    public void onEmpty(boolean isEmpty) {

    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

}
