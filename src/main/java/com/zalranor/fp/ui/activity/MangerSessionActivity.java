/*
 * Screen that lists the categories of the Store passed in the "store" extra and lets the user add,
 * rename or delete them through dialogs. Each edit is handed to the presenter. Results come back
 * through the view callbacks doSomthing and onDataLoad. When doSomthing gets code 1001 it posts an
 * "evenSection" event on RxBus. The activity's own subscription to that event calls
 * findAllSectionBySid again, and the new list reaches the adapter in onDataLoad. The subscription
 * lives from onCreate until onDestroy.
 */
package com.zalranor.fp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.presenter.MangerSessionPresenter;
import com.zalranor.fp.ui.adapter.SectionRecyclerAdapter;
import com.zalranor.fp.ui.view.IMangerSessionActivity;
import com.zalranor.fp.util.ToastUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.tubb.smrv.SwipeMenuRecyclerView;

import me.drakeet.materialdialog.MaterialDialog;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MangerSessionActivity extends BaseActivity<MangerSessionPresenter> implements IMangerSessionActivity {
    @Bind(R.id.btn_add_section)
    Button btnAddSection;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Looked up by hand in onCreate, not bound through the view binder.
     */
    private SwipeMenuRecyclerView mRecyclerView;
    public SectionRecyclerAdapter _SectionRecyclerAdapter;

    /**
     * One field is shared by the add, rename and delete dialogs. Opening any of them replaces it,
     * and every button listener dismisses whichever dialog the field holds at that moment.
     */
    private MaterialDialog mMaterialDialog = null;
    /**
     * Read from the intent in onCreate. Its id, turned into a string, is the key for every load
     * and save on this screen.
     */
    private Store _store = null;
    /**
     * Holds the RxBus subscription so onDestroy can end it.
     */
    private Subscription mSectionSubscription;

    @Override
    protected void initPresenter() {
        mPresenter = new MangerSessionPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing here stops onNext from calling the presenter once the activity is being
        // destroyed.
        if (mSectionSubscription != null && !mSectionSubscription.isUnsubscribed()) {
            mSectionSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_manger_session;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        toolbarTitle.setText("管理分类");
        // Requires the starting intent to carry a Store under "store". There is no null check on
        // getExtras here, unlike in MangerStoreActivity.init.
        _store = getIntent().getExtras().getParcelable("store");

        mRecyclerView = (SwipeMenuRecyclerView)this.findViewById(R.id.listView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        _SectionRecyclerAdapter = new SectionRecyclerAdapter(this);
        mRecyclerView.setAdapter(_SectionRecyclerAdapter);
        _SectionRecyclerAdapter.setOnItemClickListener(new SectionRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType, final Section model) {
                // The adapter reports which child view was tapped. The row content opens the
                // rename dialog and the delete button opens a confirmation; any other id does
                // nothing.
                switch (view.getId()) {
                    case R.id.ly_contentView:
                        // A category with this exact name only shows a toast and no dialog opens.
                        // sectionName must not be null, because equals is called on it.
                        if(model.sectionName.equals("未分类")){
                            ToastUtils.showLong("系统默认分类可以修改!");
                            return;
                        }
                        mMaterialDialog = new MaterialDialog(MangerSessionActivity.this);
                        View dialog_view = LayoutInflater.from(MangerSessionActivity.this).inflate(R.layout.dialog_edit, null);
                        final EditText etBox = (EditText) dialog_view.findViewById(R.id.etBox);
                        ((TextView) dialog_view.findViewById(R.id.tv_title)).setText("修改分类");
                        etBox.setText(model.sectionName);
                        mMaterialDialog.setCanceledOnTouchOutside(true);
                        mMaterialDialog.setView(dialog_view);
                        mMaterialDialog.setPositiveButton("修改", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty name shows a toast and leaves the dialog open so the
                                // user can retry.
                                if (TextUtils.isEmpty(etBox.getText().toString())) {
                                    ToastUtils.showLong("分类名称不能为空");
                                } else {
                                    // If the name is unchanged, this returns without calling the
                                    // presenter and without dismissing, so the dialog stays up.
                                    if(model.sectionName.equals(etBox.getText().toString())){
                                        return;
                                    }else{
                                        // The Section object from the adapter is changed in place
                                        // before editSection sends it.
                                        model.sectionName = etBox.getText().toString();
                                        mPresenter.editSection(model);
                                        mMaterialDialog.dismiss();
                                    }
                                }

                            }
                        });
                        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        });
                        mMaterialDialog.show();

                        break;
                    case R.id.btDelete:
                        mMaterialDialog = new MaterialDialog(MangerSessionActivity.this);
                        mMaterialDialog.setTitle("提示");
                        mMaterialDialog.setMessage("您确定要删除该分类吗");
                        mMaterialDialog.setPositiveButton("删除", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog closes before the request. The numeric id is sent as
                                // text, so id 7 becomes "7".
                                mMaterialDialog.dismiss();
                                mPresenter.delSection(""+model.id);
                            }
                        });
                        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mMaterialDialog.dismiss();
                            }
                        });
                        mMaterialDialog.show();
                        break;
                }


            }
        });

        // RxBus
        Observable<String> addOb = RxBus.get().register("evenSection", String.class);
        // Every string posted under "evenSection" is delivered on the main thread, so the
        // presenter call below and the later adapter refresh run on the UI thread.
        mSectionSubscription = addOb.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            // Errors from the bus stream are ignored and the list is simply not reloaded.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String even) {
                // The event's payload is not used; any event reloads the whole list for this
                // store.
                mPresenter.findAllSectionBySid(""+_store.id);
            }
        });
        // First load of the list; the subscription above handles later reloads.
        mPresenter.findAllSectionBySid(""+_store.id);
    }

    @Override
    protected void initKProgressHUD() {
        // showLoading depends on this having run, since it throws when the HUD is null.
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在加载数据...");
    }

    @Override
    public void showLoading(boolean isShow) {
        if (mKProgressHUD == null) {
            throw new RuntimeException("请先初始化mKProgressHUD;");
        }
        if(isShow){
            mKProgressHUD.show();
        }else{
            mKProgressHUD.dismiss();
        }
    }

    @Override
    public void doSomthing(String msg, int code) {
        // Code 1001 shows the message and triggers a reload through the bus. Codes 1002 and -1
        // only show the message. Any other code is dropped with no feedback.
        switch (code){
            case 1001:
                ToastUtils.showLong(msg);
                // reload the section list
                RxBus.get().post("evenSection","");
                break;
            case 1002:
                ToastUtils.showLong(msg);
                break;
            case -1:
                ToastUtils.showLong(msg);
                break;
        }
    }

    @Override
    public void onDataLoad(SectionsData sectionsData) {
        // The adapter is created in onCreate, so a result that arrives before that is dropped.
        if (_SectionRecyclerAdapter != null) {
            _SectionRecyclerAdapter.refresh(sectionsData.data);
        }
    }

    @OnClick(R.id.btn_add_section)
    public void onClick() {
        mMaterialDialog = new MaterialDialog(this);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_edit, null);
        final EditText etBox = (EditText) dialog_view.findViewById(R.id.etBox);
        ((TextView) dialog_view.findViewById(R.id.tv_title)).setText("添加分类");
        etBox.setHint("分类名称");
        mMaterialDialog.setCanceledOnTouchOutside(true);
        mMaterialDialog.setView(dialog_view);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name keeps the dialog open with a toast. Otherwise the store id and the
                // new name go to saveSection and the dialog closes.
                if (TextUtils.isEmpty(etBox.getText().toString())) {
                    ToastUtils.showLong("分类名称不能为空");
                } else {
                    mPresenter.saveSection(""+_store.id,etBox.getText().toString());
                    mMaterialDialog.dismiss();
                }

            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }


}
