package com.zalranor.fp.ui.activity.section;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.zalranor.fp.R;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.BaseData;
import com.zalranor.fp.data.SectionData;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Sort;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.SectionPresenter;
import com.zalranor.fp.presenter.SectionSortPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.adapter.SectionMangerTemplateAdapter;
import com.zalranor.fp.ui.view.IVSection;
import com.zalranor.fp.ui.view.IVSectionSort;
import com.zalranor.fp.util.ToastUtils;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商品分类管理: the shop's sections. The add button creates one, tapping a row renames it, its
 * delete button removes it, and dragging rows (long press) changes the order, which the save menu
 * item sends. Every change reloads the list and posts "evenProduct" so the product screens
 * reload their sections.
 */
public class SectionMangerActivity extends BasePresenterActivity<SectionPresenter>
        implements IVSection, IVSectionSort, BGAOnItemChildClickListener {

    TextView toolbarTitle;
    RecyclerView rv;
    TextView tvEmpty;
    Button btnAdd;

    private Store mStore;
    private SectionMangerTemplateAdapter mAdapter;
    private SectionSortPresenter mSortPresenter;

    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, SectionMangerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SectionPresenter(this, this);
        mSortPresenter = new SectionSortPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_section_manger;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        rv = (RecyclerView) findViewById(R.id.rv);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        btnAdd = (Button) findViewById(R.id.btn_add);

        setTitle("", true);
        toolbarTitle.setText("商品分类");

        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable("store");
        }

        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new SectionMangerTemplateAdapter(rv, R.layout.template_section_manger);
        mAdapter.setOnItemChildClickListener(this);
        rv.setAdapter(mAdapter);

        // Long press drags a row; the new order is kept in the adapter until it is saved.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                mAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(rv);

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askName("添加分类", "", new OnNameListener() {
                    @Override
                    public void onName(String name) {
                        doSave(name);
                    }
                });
            }
        });

        load();
    }

    private void load() {
        if (mStore != null) {
            mPresenter.getSections("" + mStore.id);
        }
    }

    /**
     * Reloads this list and tells the product screens that the sections changed.
     */
    private void changed() {
        load();
        RxBus.get().post("evenProduct", "sectionedit");
    }

    @Override
    public void onLoadedSections(List<Section> sections) {
        List<Section> list = sections == null ? new ArrayList<Section>() : sections;
        mAdapter.setData(list);
        if (list.isEmpty()) {
            tvEmpty.setText("还没有商品分类，点击添加");
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSectionsLoaded(List<Section> sections) {
        onLoadedSections(sections);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        final Section section = mAdapter.getItem(position);
        switch (childView.getId()) {
            case R.id.smContentView:
                askName("修改分类", section.sectionName, new OnNameListener() {
                    @Override
                    public void onName(String name) {
                        doUpdate(section, name);
                    }
                });
                break;
            case R.id.btCancelFavor:
                askDel(section);
                break;
        }
    }

    private interface OnNameListener {
        void onName(String name);
    }

    /**
     * A dialog with one text field. An empty name is refused.
     */
    private void askName(String title, String name, final OnNameListener listener) {
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        editText.setHint("分类名称");
        editText.setText(name == null ? "" : name);
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle(title);
        builer.setView(editText);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = editText.getText().toString().trim();
                dialog.dismiss();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShort("请填写分类名称");
                    return;
                }
                listener.onName(text);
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

    private void askDel(final Section section) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("删除分类");
        builer.setMessage("您确定要删除 [ " + section.sectionName + " ] 吗 ?");
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                doDelete(section);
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

    private void doSave(String name) {
        if (mStore == null)
            return;
        MainFactory.getFPInstance().saveSection("" + mStore.id, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SectionSubscriber());
    }

    private void doUpdate(Section section, String name) {
        MainFactory.getFPInstance().updateSection("" + section.id, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SectionSubscriber());
    }

    private void doDelete(Section section) {
        MainFactory.getFPInstance().deleteSection("" + section.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("操作失败");
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        if (baseData != null && !TextUtils.isEmpty(baseData.msg))
                            ToastUtils.showShort(baseData.msg);
                        if (baseData != null && "1001".equals(baseData.errorCode))
                            changed();
                    }
                });
    }

    /**
     * Shared by add and rename: shows the server's message and reloads on "1001".
     */
    private class SectionSubscriber extends Subscriber<SectionData> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            ToastUtils.showShort("操作失败");
        }

        @Override
        public void onNext(SectionData sectionData) {
            if (sectionData != null && !TextUtils.isEmpty(sectionData.msg))
                ToastUtils.showShort(sectionData.msg);
            if (sectionData != null && "1001".equals(sectionData.errorCode))
                changed();
        }
    }

    /**
     * Sends the order shown, as [{"id":"11","sortId":"1"},...], the first row being 1.
     */
    private void doSaveSort() {
        List<Section> sections = mAdapter.getData();
        if (sections == null || sections.isEmpty())
            return;
        List<Sort> sorts = new ArrayList<>();
        for (int i = 0; i < sections.size(); i++) {
            Sort sort = new Sort();
            sort.id = "" + sections.get(i).id;
            sort.sortId = "" + (i + 1);
            sorts.add(sort);
        }
        mSortPresenter.saveSrotSection(new Gson().toJson(sorts));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.account_modify, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            doSaveSort();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading(boolean isShow) {
        if (mKProgressHUD == null)
            return;
        if (isShow)
            mKProgressHUD.show();
        else
            mKProgressHUD.dismiss();
    }

    /**
     * From SectionSortPresenter: 2 is the answer to saving the order, 1002 a failed request.
     */
    @Override
    public void doSomthing(String msg, int code) {
        switch (code) {
            case 2:
                ToastUtils.showShort(msg);
                changed();
                break;
            case 1002:
                ToastUtils.showShort("操作失败");
                break;
            default:
                break;
        }
    }
}
