package com.zalranor.fp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalranor.fp.presenter.BasePresenter;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Base for presenter fragments. onCreate has initPresenter() assign mPresenter and lets the
 * subclass build its progress HUD in initKProgressHUD(); onCreateView inflates getLayout(), and
 * subclasses bind their views to the view it returns.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    protected KProgressHUD mKProgressHUD;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        //检测是否存在Persenter
        if (mPresenter == null) {
            throw new IllegalStateException("please init mPresenter in initPresenter() method ");
        }
        initKProgressHUD();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    protected abstract void initKProgressHUD();

    //请在这里初始化 mPresenter
    protected abstract void initPresenter();

    //获取主xml文件
    protected abstract int getLayout();
}
