package com.zalranor.fp.ui.activity.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import com.zalranor.fp.R;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.entity.Discuss;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.presenter.StoreDiscussPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.adapter.GridviewPhtotoRecyclerAdapter;
import com.zalranor.fp.ui.adapter.PhotoGridEditor;
import com.zalranor.fp.ui.view.IStoreDiscuss;
import com.zalranor.fp.util.ToastUtils;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;


/**
 * 发表评论: a buyer writes a review of the shop, with optional pictures. The pictures are uploaded
 * first and their keys go with the review as a JSON array, e.g. ["a.jpg","b.jpg"]. A saved review
 * waits for the shop's audit before it shows in the list, and the screen closes with RESULT_OK.
 */
public class StoreSaveDiscussActivity extends BasePresenterActivity<StoreDiscussPresenter>
        implements IStoreDiscuss, GridviewPhtotoRecyclerAdapter.FootViewHolderClickListener,
        GridviewPhtotoRecyclerAdapter.ItemViewHolderClickListener {

    public static final String STORE = "store";
    public static final String USER = "user";
    /**
     * Result key: the saved review.
     */
    public static final String DISCUSS = "discuss";

    TextView toolbarTitle;
    EditText etContent;
    RecyclerView homeRv;
    Button btnSubmit;

    private Store mStore;
    private User mUser;
    private List<String> _keys = new ArrayList<>();
    private GridviewPhtotoRecyclerAdapter _GridviewPhtotoRecyclerAdapter;

    public static Intent getIntent(Context ctx, Store store, User user) {
        Intent intent = new Intent(ctx, StoreSaveDiscussActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(STORE, store);
        bundle.putParcelable(USER, user);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void initKProgressHUD() {
        mKProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("请等待")
                .setDetailsLabel("正在提交...");
    }

    @Override
    protected void initPresenter() {
        mPresenter = new StoreDiscussPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_store_save_discuss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        etContent = (EditText) findViewById(R.id.et_content);
        homeRv = (RecyclerView) findViewById(R.id.home_rv);
        btnSubmit = (Button) findViewById(R.id.btn_submit);

        setTitle("", true);
        toolbarTitle.setText("发表评论");

        if (getIntent().getExtras() != null) {
            mStore = getIntent().getExtras().getParcelable(STORE);
            mUser = getIntent().getExtras().getParcelable(USER);
        }

        homeRv.setLayoutManager(new GridLayoutManager(this, 4));
        _GridviewPhtotoRecyclerAdapter = new GridviewPhtotoRecyclerAdapter(_keys, false, true);
        _GridviewPhtotoRecyclerAdapter.setOnFootViewHolderClickListener(this);
        _GridviewPhtotoRecyclerAdapter.setOnItemViewHolerClickListener(this);
        homeRv.setAdapter(_GridviewPhtotoRecyclerAdapter);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        mPresenter.getQiNiuToken();
    }

    private void submit() {
        if (mStore == null) {
            ToastUtils.showShort("店铺不存在");
            return;
        }
        if (mUser == null) {
            ToastUtils.showShort("请先登录");
            return;
        }
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写评论内容");
            return;
        }
        String picture = _keys.isEmpty() ? "" : new Gson().toJson(_keys);
        mPresenter.SaveDiscuss(content, picture, "" + mStore.id, "" + mUser.id);
    }

    @Override
    public void onSaveDiscussSuccess(Discuss discuss) {
        ToastUtils.showLong("评论已提交，等待店家审核");
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DISCUSS, discuss);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSaveDiscussFailed() {
        ToastUtils.showLong("评论失败");
    }

    @Override
    public void onTokenLoaded(QiNiuTokenData data) {
        if (data == null) {
            ToastUtils.showLong("获取上传凭证失败!");
        }
    }

    @Override
    public void onFootViewClick(View view) {
        if (StoreDiscussPresenter.mToken == null || TextUtils.isEmpty(StoreDiscussPresenter.mToken.data))
            return;
        PhotoGridEditor.addPicture(1, StoreDiscussPresenter.mToken.data, _keys, _GridviewPhtotoRecyclerAdapter);
    }

    @Override
    public void onItemViewClick(View view, final int position, String model) {
        PhotoGridEditor.confirmRemove(this, _keys, position, _GridviewPhtotoRecyclerAdapter);
    }

    @Override
    public void onDiscussLoadedFaild() {

    }

    @Override
    public void onDiscussLoadedSuccess(List<Discuss> discusses) {

    }

    @Override
    public void onAuditChange() {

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

    @Override
    public void doSomthing(String msg, int code) {
        if (!TextUtils.isEmpty(msg))
            ToastUtils.showShort(msg);
    }
}
