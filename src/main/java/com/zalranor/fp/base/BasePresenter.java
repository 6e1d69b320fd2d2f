package com.zalranor.fp.base;

import rx.subscriptions.CompositeSubscription;

/**
 * MVP 控制类基类：BaseActivity 创建后通过 setVM 交给它视图和模型，订阅放在 mRxManager。
 *
 * @param <E> 模型
 * @param <T> 视图
 */
public abstract class BasePresenter<E, T> {
    public E mModel;
    public T mView;
    public CompositeSubscription mRxManager = new CompositeSubscription();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
    }
}
