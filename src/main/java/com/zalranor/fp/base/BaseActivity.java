/*
 * Base screen that gives each activity a presenter and a model, runs its setup hooks, and tracks
 * network-state observation. onCreate sets the layout from getLayoutId, binds views with
 * ButterKnife, builds the presenter and the model through TUtil, and links them with setVM when
 * the activity is a BaseView. It then calls onViewInitial, onPresenterInitial and onRefreshData in
 * that order. An activity that also implements NetChangeObserver is registered with
 * NetWorkStateReceiver on create and resume, and unregistered on pause, stop and destroy.
 */
package com.zalranor.fp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.zalranor.fp.base.net.NetChangeObserver;
import com.zalranor.fp.base.net.NetWorkStateReceiver;
import com.zalranor.fp.base.utils.TUtil;

public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity implements AppComponentInitial {
    public E mModel;
    public Context mContext;
    public T mPresenter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView, since ButterKnife looks views up in the layout just
        // inflated.
        ButterKnife.bind(this);

        mContext = this;

        // Index 0 goes with the presenter and index 1 with the model, the same order as the type
        // parameters T and E.
        mPresenter = TUtil.getT(this, 0);
        mModel = TUtil.getT(this, 1);
        // Without BaseView the presenter is created but never given the view and model.
        if (this instanceof BaseView) {
            mPresenter.setVM(this, mModel);
        }
        // The hooks run after binding and presenter setup, so they can use bound views and
        // mPresenter.
        onViewInitial();
        onPresenterInitial();
        onRefreshData();

        //注册网络状态监听
        if (this instanceof NetChangeObserver) {
            // Registration happens here and again in onResume, while pause, stop and destroy each
            // unregister. So the last call before the screen leaves the foreground is always an
            // unregister.
            NetWorkStateReceiver.registerNetStateObserver((NetChangeObserver) this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof NetChangeObserver) {
            NetWorkStateReceiver.registerNetStateObserver((NetChangeObserver) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //反注册网络状态监听
        if (this instanceof NetChangeObserver) {
            NetWorkStateReceiver.unRegisterNetStateObserver((NetChangeObserver) this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this instanceof NetChangeObserver) {
            NetWorkStateReceiver.unRegisterNetStateObserver((NetChangeObserver) this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this instanceof NetChangeObserver) {
            NetWorkStateReceiver.unRegisterNetStateObserver((NetChangeObserver) this);
        }
    }
}
