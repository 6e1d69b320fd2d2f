/*
 * Lists the notices of one store, which is passed in the launching Intent, and sends the user to
 * screens that add, edit or delete them. Loading runs through StoreNoticePresenter, which reports
 * back through the IStoreNotice callbacks: a success fills the adapter and a failure shows the
 * empty panel. The add and edit screens are opened for a result, and a RESULT_OK from either
 * triggers a pull-to-refresh that fetches the list again. A long press on a row opens a two-item
 * menu whose choices lead to the edit screen or to a delete confirmation.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.presenter.StoreNoticePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.view.IStoreNotice;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

public class StoreNoticeActivity extends BasePresenter2Activity<StoreNoticePresenter>
        implements IStoreNotice, BGAOnItemChildLongClickListener,
        BGAOnRVItemLongClickListener{
    /**
     * Request code for the add screen; onActivityResult does not check it, so it only tells
     * launches apart.
     */
    private final static int SAVENOTICE = 1000;
    /**
     * Request code for the edit screen, and also the code for which doSomthing shows the
     * presenter's message.
     */
    private final static int UPDATENOTICE = 1002;
    @Bind(R.id.ly_create_group_chat)
    LinearLayout lyCreateGroupChat;
    @Bind(R.id.mrecyclerview)
    RecyclerView mrecyclerview;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.empty)
    RelativeLayout empty;
    @Bind(R.id.sv)
    SpringView sv;
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    private Store mStore;
    private StoreNoticeAdapter mStoreNoticeAdapter;
    /**
     * Menu labels for a long press. Their order must match the cases in onRVItemLongClick: index 0
     * is edit and index 1 is delete.
     */
    private String menus[] = {"编辑", "删除"};
    @Override
    protected void initPresenter() {
        mPresenter = new StoreNoticePresenter(this,this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_notice;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first, because setUpTitlebar and every step below use the bound view
        // fields.
        ButterKnife.bind(this);
        setUpTitlebar();
        setUpExtras();
        // The refresh listener is the single place where the list is reloaded, and callFresh
        // elsewhere reaches it.
        sv.setType(SpringView.Type.FOLLOW);
        sv.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The spring animation is closed right away; the data then arrives asynchronously
                // through the load callbacks. Without a store nothing is fetched.
                sv.onFinishFreshAndLoad();
                if (null != mStore) {
                    mPresenter.findAllNoticeBySid(String.format("%s", mStore.id));
                    }
            }
            @Override
            public void onLoadmore() {
                // 加载更多
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sv.onFinishFreshAndLoad();
                    }
                },1000);
            }
        });
        sv.setHeader(new DefaultHeader(this));
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.default_divider_height)
                .setPadding(R.dimen.default_divider_padding)
                .setColorResource(R.color.md_grey_50)
                .build();
        mrecyclerview.addItemDecoration(divider);
        mrecyclerview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The adapter is made before the first request because the load callbacks write into
        // mStoreNoticeAdapter.
        mStoreNoticeAdapter = new StoreNoticeAdapter(mrecyclerview,R.layout.t_store_notice);
        mStoreNoticeAdapter.setOnItemChildLongClickListener(this);
        mStoreNoticeAdapter.setOnRVItemLongClickListener(this);
        mrecyclerview.setAdapter(mStoreNoticeAdapter);
        // The first load runs only when setUpExtras found a store, since the store id is the query
        // key, for example id 7 becomes "7".
        if (null != mStore) {
            mPresenter.findAllNoticeBySid(String.format("%s", mStore.id));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns RESULT_OK, whether the add or the edit screen, causes a refresh;
        // a cancelled screen leaves the list as it is.
        if (resultCode == RESULT_OK) {
            sv.callFresh();
        }
    }

    private void setUpExtras() {
        // With no extras, mStore stays null, and every load, add and edit action is then skipped.
        if (null != getIntent().getExtras()) {
            mStore = getIntent().getExtras().getParcelable("store");
        }
    }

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
    /**
     * Builds the launch Intent and puts the store under the "store" key, which is the key
     * setUpExtras reads.
     */
    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, StoreNoticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {
        // Only messages that carry code 1002 are shown as a toast; any other code is ignored.
        if (UPDATENOTICE == code) {
            ToastUtils.showLong(msg);
        }
    }

    @OnClick(R.id.ly_create_group_chat)
    public void onClick() {
        // A tap does nothing when no store was passed in.
        if (null != mStore) {
            startActivityForResult(
                    StoreNoticeAddActivity.getIntent
                            (this,mStore),
                    SAVENOTICE);
        }
    }

    @Override
    public void onLoadStoreNoticeSuccess(List<StoreNotice> storeNoticeList) {
        // A success replaces the whole adapter list and hides the empty panel shown by an earlier
        // failure.
        mStoreNoticeAdapter.setData(storeNoticeList);
        empty.setVisibility(View.GONE);
        DebugUtil.i("onLoadStoreNoticeSuccess");
    }

    @Override
    public void onLoadStoreNoticeFailed() {
        DebugUtil.i("onLoadStoreNoticeFailed");
        // A failure empties the list and shows the panel with a "no notices yet" text.
        mStoreNoticeAdapter.clear();
        tvEmpty.setText("还未添加任何店铺公告");
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveStoreNoticeSuccess() {

    }

    @Override
    public void onSaveStoreNoticeFailed() {

    }

    @Override
    public void onDelStoreNoticeSuccess() {
        ToastUtils.showLong("删除成功");
        // After a delete, the list is fetched again instead of removing the row locally.
        sv.callFresh();
    }

    @Override
    public void onDelStoreNoticeFailed() {
        ToastUtils.showLong("删除失败");
    }

    @Override
    public void onUpdateStoreNoticeSuccess() {

    }

    @Override
    public void onUpdateStoreNoticeFailed() {

    }


    @Override
    public boolean onItemChildLongClick(ViewGroup parent, View childView, int position) {
        return true;
    }

    private class StoreNoticeAdapter extends BGARecyclerViewAdapter<StoreNotice> {
        public StoreNoticeAdapter(RecyclerView recyclerView, int itemLayoutId) {
            super(recyclerView, itemLayoutId);
        }

        @Override
        protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, final StoreNotice model) {
            // Rows are numbered from one, so position 0 shows "1 .", and they are counted by their
            // place in the list, not by notice id.
            viewHolderHelper.setText(R.id.tv_num, String.format("%s .", position + 1))
                    .setText(R.id.tv_notice_content, model.noticeContent);
        }


    }
    /**
     * Asks for confirmation before the presenter deletes the notice with this id. Cancel only
     * closes the dialog.
     */
    public void askDel(final String id) {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("公告删除");
        String msg = "删除后，后将无法回复，确定删除吗";
        builer.setMessage(msg);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The result comes back in onDelStoreNoticeSuccess or onDelStoreNoticeFailed.
                mPresenter.deleteNotice(id);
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
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, final int position) {
        // The notice is taken when the press happens, so the menu acts on that row even if the
        // list changes later.
        final StoreNotice storeNotice = mStoreNoticeAdapter.getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(menus, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        DebugUtil.i("编辑"+storeNotice.noticeContent);
                        // Sends both the store and the notice; the edit screen fills its text
                        // field from the notice.
                        startActivityForResult(StoreNoticeModActivity.getIntent(StoreNoticeActivity.this,mStore,storeNotice),
                                UPDATENOTICE);
                        break;
                    case 1:
                        // The numeric id is turned into a string, so 42 becomes "42".
                        askDel(storeNotice.noticeId+"");
                        break;
                    default:
                        break;
                }
            }
        });
        builder.show();
        // The menu is shown, yet false is still returned to the adapter.
        return false;
    }
}
