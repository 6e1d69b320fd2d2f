/*
 * Lists store categories and returns the one the user taps. Callers build the launch intent with
 * the static getIntent helpers, optionally asking for an extra "all categories" entry. onCreate
 * reads that flag, sets up the list with a StickyHeaderDecoration fed by the adapter, and asks the
 * presenter to load; the presenter hands back a bundle to onLoaded, whose "SecondDirectorys" list
 * fills the adapter. A tap marks the row, and callback puts it under STORETYPE and finishes with
 * RESULT_OK.
 */
package com.zalranor.fp.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.FirstDirectorys;
import com.zalranor.fp.data.entity.SecondDirectorys;
import com.zalranor.fp.presenter.StoreTypePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.adapter.store.storetype.StoreTypeAdapter;
import com.zalranor.fp.ui.view.IStoreType;

import java.util.ArrayList;
import java.util.List;

public class PickerStoreTypeActivity extends BasePresenterActivity<StoreTypePresenter> implements IStoreType, BGAOnRVItemClickListener {


    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;

    /**
     * When true, onLoaded puts a made-up "all categories" entry with id 0 ahead of the loaded
     * list.
     */
    private boolean isNeedAll = false;

    private StoreTypeAdapter mStoreTypeAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private StickyHeaderDecoration decor;

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new StoreTypePresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_picker_store_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getExtras() != null){
            // Read with default false, so an intent from the one-argument getIntent leaves this
            // false.
            isNeedAll = getIntent().getBooleanExtra("isNeedAll", false);
        }
        setTitle("", true);
        toolbarTitle.setText("选择店铺分类");
        tvEmpty.setText("暂时没有查询到数据");
        // The empty-state view is hidden here, and nothing in this class shows it again.
        empty.setVisibility(View.GONE);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mStoreTypeAdapter = new StoreTypeAdapter(rv, R.layout.item_seconddirectorys);

        decor = new StickyHeaderDecoration(mStoreTypeAdapter);
        rv.setLayoutManager(mLinearLayoutManager);
        // Index 0 places the sticky headers first among the list's item decorations.
        rv.addItemDecoration(decor, 0);

        rv.setAdapter(mStoreTypeAdapter);
        mStoreTypeAdapter.setOnRVItemClickListener(this);

        mPresenter.doLoadData();
    }
    /**
     * These static helpers take a Context, so inside the activity the no-argument getIntent() call
     * in callback still reaches the instance method for the launching intent.
     */
    public static Intent getIntent(Context ctx){
        Intent intent = new Intent(ctx, PickerStoreTypeActivity.class);
        return intent;
    }
    public static Intent getIntent(Context ctx, boolean isNeedAll){
        Intent intent = new Intent(ctx, PickerStoreTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNeedAll", isNeedAll);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onStateChange(int type) {

    }

    @Override
    public void onLoaded(Bundle bundle) {
        // A null bundle leaves the adapter's current data untouched.
        if(bundle != null) {
            // Both levels of the "all categories" entry use id 0, so picking it returns id 0 to
            // the caller; the entry is built every time but added only when isNeedAll is set.
            SecondDirectorys sd_all = new SecondDirectorys();
            FirstDirectorys firstDirectorys = new FirstDirectorys();
            firstDirectorys.id = 0;
            firstDirectorys.firstDirectoryName = "所有分类";
            sd_all.id = 0;
            sd_all.secondDirectoryName = "所有分类";
            sd_all.firstDirectorys = firstDirectorys;
            List<SecondDirectorys> data = new ArrayList<>();
            if(isNeedAll){
                data.add(sd_all);
            }
            data.addAll(bundle.getParcelableArrayList("SecondDirectorys"));
            mStoreTypeAdapter.setData(data);
        }
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The row is marked selected before its item is sent back.
        mStoreTypeAdapter.setSelected(position);
        SecondDirectorys secondDirectorys = mStoreTypeAdapter.getItem(position);
        callback(secondDirectorys);
    }
    public static final String STORETYPE = "storetype";
    public void callback(SecondDirectorys secondDirectorys){
        // A fresh bundle is merged into the launching intent, so extras already there, such as
        // isNeedAll, come back together with STORETYPE.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(STORETYPE, secondDirectorys);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
