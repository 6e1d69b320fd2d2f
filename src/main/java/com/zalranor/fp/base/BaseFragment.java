package com.zalranor.fp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalranor.fp.base.utils.TUtil;

/**
 * The fragment side of BaseActivity. T and E are created through TUtil.getT (index 0 the
 * presenter, index 1 the model) in onCreate, and the presenter gets setVM when the fragment
 * implements BaseView. onCreateView inflates getLayoutId(); subclasses bind their views to the
 * view it returns, and findViewById looks in it. Once the view is created, onViewInitial,
 * onPresenterInitial and onRefreshData run in that order. The presenter's subscriptions end with
 * the fragment.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment implements AppComponentInitial {
    public E mModel;
    public Context mContext;
    public T mPresenter;
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        if (this instanceof BaseView) {
            mPresenter.setVM(this, mModel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    /**
     * The view with this id in the fragment's layout, or null.
     */
    protected View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The subclass has bound its views in onCreateView by now.
        onViewInitial();
        onPresenterInitial();
        onRefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.mRxManager.unsubscribe();
        }
    }
}
