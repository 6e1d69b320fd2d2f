/*
 * Drives an order detail screen: it loads an order and its items, and it sends accept or cancel
 * requests. Each call goes through an mFP observable that runs on the io scheduler and is observed
 * on the main thread. Accept and cancel share one shape. They show the view's loading state on
 * subscribe and hide it when the stream ends either way. On a result they post "update" under the
 * "evenOrder" tag on RxBus, then pass the message to doSomthing with a code naming the action.
 * Detail and item loading are one-shot lookups whose results go straight to the view.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.OrderDetailData;
import com.zalranor.fp.data.OrderItemData;
import com.zalranor.fp.data.OrderSingleData;
import com.zalranor.fp.ui.view.IOrderDetailActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderDetailActivityPresenter extends BasePresenter<IOrderDetailActivity> {

    public OrderDetailActivityPresenter(Activity context, IOrderDetailActivity view) {
        super(context, view);
    }

    /**
     * 加载订单详情
     *
     * @param orid
     */
    public void findOrdersByOid(String orid) {
        // The BaseSubscriber here has empty progress hooks, so this lookup shows no loading
        // indicator. It is built with the application context FeiPuApp.mContext, not the activity.
        mFP.findOrdersByOid(orid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<OrderDetailData>(FeiPuApp.mContext) {
                    @Override
                    protected void showLoadingProgress() {

                    }

                    @Override
                    protected void closeLoadingProgress() {

                    }

                    @Override
                    public void onNext(OrderDetailData orderDetail) {
                        // super.onNext runs the base subscriber's handling first; the view then
                        // receives the inner payload from getData(), not the wrapper.
                        super.onNext(orderDetail);
                        mView.onOrderDetailLoad(orderDetail.getData());
                    }
                });
    }

    /**
     * 加载订单项 (each with its whole product) and opens the product of the item at position.
     */
    public void findAllOrdersdetail(String orid, final int position) {
        mFP.findAllOrdersdetail(orid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OrderItemData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged and the view gets no callback, so an item click
                        // whose load fails shows nothing.
                        DebugUtil.i("订单项加载失败" + e.getMessage());
                    }

                    @Override
                    public void onNext(OrderItemData orderItemData) {
                        // position indexes the freshly loaded list, so position 2 opens the third
                        // item. The list is fetched again on every call, so its order is the
                        // server's at the time of the call, and the index must match the list the
                        // view was built from.
                        mView.doOrderItemClick(orderItemData.data.get(position));
                    }
                });
    }

    /**
     * 接受订单
     *
     * @param oid
     */
    public void acceptOrder(String oid) {
        mFP.UpdateOrdersOk(oid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OrderSingleData>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        DebugUtil.i("onCompleted");
                        // Loading is hidden in both onCompleted and onError, because only one of
                        // them ends the stream.
                        mView.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only hides the loading state; unlike a result, it sends no
                        // message to the view.
                        DebugUtil.i("onError");
                        mView.showLoading(false);
                    }

                    @Override
                    public void onNext(OrderSingleData orderItemData) {
                        DebugUtil.i("onNext");
                        // The event is posted for every result, whatever its msg says, before the
                        // view is told.
                        RxBus.get().post("evenOrder", "update");
                        // The second argument tells the view which action finished: 2 for accept,
                        // against the 1 that cancelOrder uses.
                        mView.doSomthing(orderItemData.msg, 2);
                    }
                });
    }

    /**
     * 取消订单
     *
     * @param oid
     */
    public void cancelOrder(String oid) {
        mFP.cancelOrder(oid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<OrderSingleData>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading state appears from subscribe() on the caller's thread, the
                        // same as for acceptOrder.
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        DebugUtil.i("onCompleted");
                        mView.showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("onError");
                        mView.showLoading(false);
                    }

                    @Override
                    public void onNext(OrderSingleData orderItemData) {
                        DebugUtil.i("onNext");
                        RxBus.get().post("evenOrder", "update");
                        // Code 1 marks a finished cancel, paired with the 2 that acceptOrder
                        // sends.
                        mView.doSomthing(orderItemData.msg, 1);
                    }
                });
    }
}
