/*
 * Edits one notice. The store and the notice arrive in the Intent built by getIntent, and the
 * field is filled with the notice's current text. On submit, StoreNoticePresenter.updateNotice
 * gets the notice id and the trimmed new text. An update success shows a toast, sets RESULT_OK so
 * the list screen refreshes, and closes this screen, while a failure shows a toast and stays open.
 * The save callbacks act the same way, with add-style messages.
 */
package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.presenter.StoreNoticePresenter;
import com.zalranor.fp.ui.activity.base.BasePresenter2Activity;
import com.zalranor.fp.ui.view.IStoreNotice;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;

import java.util.List;

public class StoreNoticeModActivity extends BasePresenter2Activity<StoreNoticePresenter>
        implements IStoreNotice {
    @Bind(R.id.et_notice_content)
    EditText etNoticeContent;
    @Bind(R.id.btn_post)
    Button btnPost;
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    private Store mStore;
    /**
     * The notice being edited; its noticeId is what the update request uses.
     */
    private StoreNotice mStoreNotice;
    @Override
    protected void initPresenter() {
        mPresenter = new StoreNoticePresenter(this,this);
    }

    @Override
    protected void init() {

    }
    @Override
    protected int getLayout() {
        return R.layout.activity_store_notice_mod;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpTitlebar();
        setUpExtras();
    }
    private void setUpExtras() {
        // The field can only be filled here if the views are already bound; with no extras, both
        // fields stay null and submitting is a no-op.
        if (null != getIntent().getExtras()) {
            mStore = getIntent().getExtras().getParcelable("store");
            mStoreNotice = getIntent().getExtras().getParcelable("storeNotice");
            if (null != mStoreNotice) {
                DebugUtil.i(">>>"+mStoreNotice.noticeContent);
                etNoticeContent.setText(mStoreNotice.noticeContent);
            }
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
     * The keys "store" and "storeNotice" must match the ones read in setUpExtras.
     */
    public static Intent getIntent(Context ctx, Store store,StoreNotice storeNotice) {
        Intent intent = new Intent(ctx, StoreNoticeModActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
        bundle.putParcelable("storeNotice", storeNotice);
        intent.putExtras(bundle);
        return intent;
    }
    @Override
    public void showLoading(boolean isShow) {

    }
    @Override
    public void doSomthing(String msg,int code) {
        // The literal 1002 is the same code as UPDATENOTICE in the list screen.
        if (1002 == code) {
            ToastUtils.showLong(msg);
        }
    }
    @Override
    public void onLoadStoreNoticeSuccess(List<StoreNotice> storeNoticeList) {

    }

    @Override
    public void onLoadStoreNoticeFailed() {

    }

    @Override
    public void onSaveStoreNoticeSuccess() {
        ToastUtils.showLong("添加成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSaveStoreNoticeFailed() {
        ToastUtils.showLong("添加失败");
    }

    @Override
    public void onDelStoreNoticeSuccess() {

    }

    @Override
    public void onDelStoreNoticeFailed() {

    }

    @Override
    public void onUpdateStoreNoticeSuccess() {
        ToastUtils.showLong("修改成功");
        // RESULT_OK makes the list screen refresh when this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateStoreNoticeFailed() {
        ToastUtils.showLong("修改失败");
    }

    @OnClick(R.id.btn_post)
    public void onClick() {
        // Trimmed text that is empty is rejected with a toast, and no request is sent.
        String noticeContent = etNoticeContent.getText().toString().trim();
        if (TextUtils.isEmpty(noticeContent)) {
            ToastUtils.showLong("店铺公告不能为空");
        } else {
            // Both extras must be present. Only the notice id, formatted so that 15 becomes "15",
            // and the new text go to the presenter.
            if (null != mStore && null != mStoreNotice) {
                mPresenter.updateNotice(
                        String.format("%s", mStoreNotice.noticeId),
                        noticeContent);
            }
        }
    }
}
