package com.zalranor.fp.ui.activity.other;

import android.os.Bundle;
import android.widget.TextView;

import com.zalranor.fp.R;
import com.zalranor.fp.presenter.ClauseActivityPresenter;
import com.zalranor.fp.ui.activity.base.BasePresenterActivity;
import com.zalranor.fp.ui.view.IBaseView;

/**
 * 服务条款。Opened from registration and from 关于我们 with no extras; the text is the string
 * resource clause_text (the backend has no endpoint for it).
 */
public class ClausePresenterActivity extends BasePresenterActivity<ClauseActivityPresenter> implements IBaseView {

    @Override
    protected void initKProgressHUD() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new ClauseActivityPresenter(this, this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_clause;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("", true);
        ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.clause_title);
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.clause_text);
    }

    @Override
    public void showLoading(boolean isShow) {

    }

    @Override
    public void doSomthing(String msg, int code) {

    }
}
