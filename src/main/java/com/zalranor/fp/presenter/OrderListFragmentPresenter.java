/*
 * Loads two kinds of order lists for an id, through getUserOrders and getStoreOrders, and gives
 * each list to its own view callback. Both requests run on the io scheduler and report on the main
 * thread. The view's loading state shows from subscription until the stream completes or fails.
 * Errors are only logged, so on failure the view sees loading end without receiving a list.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.ui.view.IOrderListFragment;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListFragmentPresenter extends BasePresenter<IOrderListFragment> {

    public OrderListFragmentPresenter(Activity context, IOrderListFragment view) {
        super(context, view);
    }

    /**
     * 加载用户的订单
     *
     * @param uid 用户id
     */
    public void loadUserOrders(String uid) {
        DebugUtil.i("loadUserOrders-uid:"+uid);
        mFP.getUserOrders(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OrdersData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown from onStart, which subscribe() calls on the caller's thread
                        // before the request is scheduled.
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is cleared on both terminal events, since only one of
                        // onCompleted and onError runs.
                        mView.showLoading(false);
                        DebugUtil.i("用户订单加载失败"+e.getMessage());
                    }

                    @Override
                    public void onNext(OrdersData orderDatas) {
                        // The list is passed on as received, without checking errorCode or its
                        // contents.
                        mView.onLoadUserOrder(orderDatas.data);
                    }
                });
    }

    /**
     * 加载店铺的订单
     */
    public void loadStoreOrders(String uid){
        DebugUtil.i("loadStoreOrders-uid:"+uid);
        // Same shape as loadUserOrders, but it calls getStoreOrders and delivers to
        // onLoadStoreOrder.
        mFP.getStoreOrders(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OrdersData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Loading shows from subscribe() on the caller's thread, as in
                        // loadUserOrders.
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
                        // As with user orders, data is handed over without any check of errorCode
                        // or contents.
                        mView.onLoadStoreOrder(orderDatas.data);
                    }
                });
    }
}
