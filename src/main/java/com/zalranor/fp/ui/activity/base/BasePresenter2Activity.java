package com.zalranor.fp.ui.activity.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.zalranor.fp.presenter.BasePresenter;

/**
 * Base for presenter screens that bring their own title bar (a BGATitlebar or a Toolbar they set
 * up themselves). onCreate sets the layout from getLayout(), binds the views, has initPresenter()
 * assign mPresenter and then calls init(), so init() can use the bound views and the presenter.
 */
public abstract class BasePresenter2Activity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        initPresenter();
        if (mPresenter == null) {
            throw new IllegalStateException("please init mPresenter in initPresenter() method ");
        }
        init();
    }

    //请在这里初始化 mPresenter
    protected abstract void initPresenter();

    //初始化界面
    protected abstract void init();

    //获取主xml文件
    protected abstract int getLayout();
}
