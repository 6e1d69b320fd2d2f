/*
 * Fragment base that requires a presenter and has no progress HUD. onCreate runs initPresenter()
 * right after super.onCreate, so a subclass's presenter exists before any view is built, and
 * onCreateView only inflates the id from getLayout().
 */
package com.zalranor.fp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalranor.fp.presenter.BasePresenter;

/**
 * Like BaseFragment, without the progress HUD: onCreate has initPresenter() assign mPresenter,
 * onCreateView inflates getLayout().
 */
public abstract class BaseFragment2<P extends BasePresenter> extends Fragment {

    protected P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        // Throws during creation when initPresenter() left mPresenter null, so later lifecycle
        // steps can rely on it being set.
        if (mPresenter == null) {
            throw new IllegalStateException("please init mPresenter in initPresenter() method ");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayout(), container, false);
    }

    //请在这里初始化 mPresenter
    protected abstract void initPresenter();

    //获取主xml文件
    protected abstract int getLayout();
}
