/*
 * Loads order lists for an IHomeOrderFragment, either the orders of a store or those of a user,
 * both keyed by a uid string. The two methods share one pattern: subscribe on the io scheduler,
 * observe on the main thread, show the loading indicator in onStart, hide it on completion or
 * error, and pass each OrdersData reply unchanged to its own view callback.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.ui.view.IHomeOrderFragment;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeOrderFragmentPresenter extends BasePresenter<IHomeOrderFragment> {
    public HomeOrderFragmentPresenter(Activity context, IHomeOrderFragment view) {
        super(context, view);
    }

    /**
     * Failures are only logged with the exception message; the view gets no error callback, only
     * the hidden indicator.
     */
    public void loadStoreOrders(String uid) {
        mFP.getStoreOrders(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OrdersData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("店铺订单加载失败"+e.getMessage());
                        mView.showLoading(false);
                    }

                    @Override
                    public void onNext(OrdersData orderDatas) {
                        // The reply's errorCode is not inspected here, so every emitted OrdersData
                        // reaches the view.
                        mView.onStoreOrdersLoaded(orderDatas);
                    }
                });
    }

    public void loadUserOrders(String uid) {

        mFP.getUserOrders(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OrdersData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showLoading(false);
                        // Here the indicator is hidden before the failure is logged, the reverse
                        // of the store path; the order does not change what the view sees.
                        DebugUtil.i("用户订单加载失败"+e.getMessage());
                    }

                    @Override
                    public void onNext(OrdersData orderDatas) {
                        mView.onUserOrdersLoaded(orderDatas);
                    }
                });
    }
}
