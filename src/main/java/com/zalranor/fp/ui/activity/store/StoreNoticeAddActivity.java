/*
 * Lets the user write a new notice for the store passed in the Intent and post it through
 * StoreNoticePresenter.saveNotice. The save callbacks report the result: a success shows a toast,
 * sets RESULT_OK so the list screen refreshes, and closes this screen. A failure shows a toast and
 * keeps the screen open so the user can try again. The load, delete and update callbacks of the
 * shared IStoreNotice interface are left empty here.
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
import com.zalranor.fp.util.ToastUtils;

import java.util.List;

public class StoreNoticeAddActivity extends BasePresenter2Activity<StoreNoticePresenter>
        implements IStoreNotice {
    @Bind(R.id.et_notice_content)
    EditText etNoticeContent;
    @Bind(R.id.btn_post)
    Button btnPost;
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    /**
     * Set from the "store" extra; while it is null, posting does nothing.
     */
    private Store mStore;
    @Override
    protected void initPresenter() {
        mPresenter = new StoreNoticePresenter(this,this);
    }

    @Override
    protected void init() {

    }
    @Override
    protected int getLayout() {
        return R.layout.activity_store_notice_add;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpTitlebar();
        setUpExtras();
    }
    private void setUpExtras() {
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

    public static Intent getIntent(Context ctx, Store store) {
        Intent intent = new Intent(ctx, StoreNoticeAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("store", store);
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
        // RESULT_OK is the signal StoreNoticeActivity.onActivityResult waits for to refresh.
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

    }

    @Override
    public void onUpdateStoreNoticeFailed() {

    }

    @OnClick(R.id.btn_post)
    public void onClick() {
        // Trimming means text made only of spaces counts as empty and is rejected with a toast.
        String noticeContent = etNoticeContent.getText().toString().trim();
        if (TextUtils.isEmpty(noticeContent)) {
            ToastUtils.showLong("店铺公告不能为空");
        } else {
            if (null != mStore) {
                // The store id is formatted with "%s", so id 7 is sent as "7" along with the
                // trimmed text.
                mPresenter.saveNotice(
                        String.format("%s", mStore.id),
                        noticeContent);
            }
        }
    }
}
