/*
 * Shows the sections of a store passed in the launching intent, lets the user tap one, and returns
 * it to the caller. init builds the list and asks the presenter to load sections by store id. The
 * presenter answers through onSectonLoaded, which fills the adapter and re-marks a previously
 * chosen row. A tap marks the row, and doSectionPick writes the section and its position into the
 * launching intent's extras and finishes with RESULT_OK.
 */
package com.zalranor.fp.ui.activity.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.GetSectionActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.adapter.SectionPickerAdapter;
import com.zalranor.fp.ui.view.IGetSectionActivity;
import com.zalranor.fp.util.DebugUtil;
import com.kaopiz.kprogresshud.KProgressHUD;

public class PickerSectionActivity extends BasePresenterActivity<GetSectionActivityPresenter>
        implements IGetSectionActivity, BGAOnRVItemClickListener {
    /**
     * Keys under which doSectionPick puts the result; POSITION equals the incoming "position" key,
     * so the returned value replaces the one passed in.
     */
    public static final String SECTION = "section";
    public static final String POSITION = "position";

    private Store _store = null;
    private SectionPickerAdapter mAdapter = null;
    /**
     * -1 means no row to preselect; the value is held until onSectonLoaded, when the adapter has
     * data to select from.
     */
    private int cur_position = -1;


    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.myrecyclerView)
    RecyclerView myrecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init(){
        setTitle("", true);
        toolbarTitle.setText("选择分类");

        // Without extras no adapter is attached and no load is requested.
        if(getIntent().getExtras() != null) {
            mAdapter = new SectionPickerAdapter(myrecyclerView, R.layout.template_section_picker);

            mAdapter.setOnRVItemClickListener(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            myrecyclerView.setLayoutManager(layoutManager);
            DividerDecoration divider = new DividerDecoration.Builder(this)
                    .setHeight(R.dimen.default_divider_height)
                    .setPadding(R.dimen.default_divider_padding)
                    .setColorResource(R.color.md_grey_50)
                    .build();
            myrecyclerView.addItemDecoration(divider);

            myrecyclerView.setAdapter(mAdapter);
            if (getIntent().getExtras() != null) {
                // Bundle.getInt yields 0 for an absent key, so a missing "position" becomes 0 (the
                // first row); only an explicit -1 keeps cur_position at -1.
                if (getIntent().getExtras().getInt("position") != -1) {
                    cur_position = getIntent().getExtras().getInt("position");
                    DebugUtil.i("cur_position:" + cur_position);
                }
                // The store id is turned into a string by concatenation, e.g. id 12 becomes "12".
                if (getIntent().getExtras().getParcelable("store") != null) {
                    _store = getIntent().getExtras().getParcelable("store");
                    mPresenter.getAllSectionBySid("" + _store.id);
                }
            }
        }
    }
    @Override
    public void onSectonLoaded(SectionsData sectionsData) {
        // Data is set before the selection so setSelect refers to a row of the new list.
        mAdapter.setData(sectionsData.data);
        mAdapter.setSelect(cur_position);
    }
    @Override
    protected void initKProgressHUD() {
        // The HUD built here is the one showLoading shows and dismisses.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...")
        ;
    }
    @Override
    public void showLoading(boolean isShow) {
        // showLoading depends on initKProgressHUD having run; if it has not, it throws.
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
        mPresenter = new GetSectionActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_get_section;
    }

    @Override
    public void doSomthing(String msg, int code) {

    }

    /**
     * The row is marked selected before the chosen section is sent back.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        mAdapter.setSelect(position);
        Section section = mAdapter.getItem(position);
        doSectionPick(section, position);
    }



    public void doSectionPick(Section section, int position){
        DebugUtil.i("选择的Section:" + section.toString());
        // The launching intent is reused, so the caller's extras such as "store" come back with
        // the result. getExtras hands back a copy, which is why putExtras is needed to write the
        // changes back.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        bundle.putParcelable(SECTION, section);
        bundle.putInt(POSITION, position);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
