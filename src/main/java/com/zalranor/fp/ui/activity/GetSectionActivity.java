/*
 * Shows the product sections of one store in a vertical list and returns the section the user
 * taps. init takes the store from the launching intent's extras, attaches a SectionRecyclerAdapter
 * to the RecyclerView and asks the presenter for that store's sections by id. The presenter
 * answers through onSectonLoaded, which passes the loaded data to the adapter. A tap adds the
 * section to the original extras, sets RESULT_OK and finishes.
 */
package com.zalranor.fp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zalranor.fp.R;
import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.GetSectionActivityPresenter;
import com.zalranor.fp.ui.adapter.SectionRecyclerAdapter;
import com.zalranor.fp.ui.view.IGetSectionActivity;
import com.kaopiz.kprogresshud.KProgressHUD;

public class GetSectionActivity extends BaseActivity<GetSectionActivityPresenter> implements IGetSectionActivity {

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.myrecyclerView)
    RecyclerView myrecyclerView;

    private Store _store = null;
    private SectionRecyclerAdapter mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init uses toolbarTitle, myrecyclerView and mPresenter, so they must already be set by
        // the time super.onCreate returns.
        init();
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    public void init() {
        setTitle("", true);
        toolbarTitle.setText("选择商品分类");

        // When there are no extras, no adapter is created and nothing is requested, so the list
        // stays empty and mAdapter stays null.
        if (getIntent().getExtras() != null) {
            _store = getIntent().getExtras().getParcelable("store");

            mAdapter = new SectionRecyclerAdapter(this);
            mAdapter.setOnItemClickListener(new SectionRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, Section model) {

                    Section section = model;
                    // Reuses the launching intent and its extras, so the result carries the
                    // original store entry as well as the new section entry.
                    Intent intent = getIntent();
                    Bundle bundle = intent.getExtras();
                    bundle.putParcelable("section", section);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });


            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            myrecyclerView.setLayoutManager(layoutManager);
            myrecyclerView.setAdapter(mAdapter);

            // Converts the numeric store id to text before passing it to the presenter.
            mPresenter.getAllSectionBySid(_store.id + "");
        }

    }

    @Override
    public void onSectonLoaded(SectionsData sectionsData) {

        // mAdapter is created only when init found extras, so this callback expects that branch to
        // have run.
        mAdapter.refresh(sectionsData.data);
    }

    @Override
    protected void initPresenter() {

        mPresenter=new GetSectionActivityPresenter(this,this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_get_section;
    }

    @Override
    protected void initKProgressHUD() {

        mKProgressHUD= KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {

        // Throws unless initKProgressHUD has already assigned mKProgressHUD.
        if (mKProgressHUD==null){
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }

        if (isShow){
            mKProgressHUD.show();
        }else{
            mKProgressHUD.dismiss();
        }

    }
}
