/*
 * Loads order lists for an IOrders view, either for a user id string or, through the store-order
 * request, for the id of a given User. Each request is subscribed on the io scheduler and observed
 * on the main thread, shows the loading indicator in onStart, hides it on completion or failure,
 * and forwards each OrdersData unchanged to a separate view callback.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.OrdersData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.view.IOrders;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MangerOrdersPresenter extends BasePresenter<IOrders> {

    public MangerOrdersPresenter(Activity context, IOrders view) {
        super(context, view);
    }

    public void loadUserOrders(String uid) {
        mFP.getUserOrders(uid).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<OrdersData>() {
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
                        // On failure only the indicator is hidden; onUserOrdersLoaded is not
                        // called.
                        mView.showLoading(false);
                    }

                    @Override
                    public void onNext(OrdersData ordersData) {
                        mView.onUserOrdersLoaded(ordersData);
                    }
                });
    }

    public void loadStoreOrders(User user) {
        // The User's numeric id is turned into the string parameter, e.g. id 7 becomes "7"; a null
        // user throws before any request is made.
        mFP.getStoreOrders(user.id + "").
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<OrdersData>() {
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
                    }

                    @Override
                    public void onNext(OrdersData ordersData) {
                        mView.onStoreOrderLoaded(ordersData);
                    }
                });
    }
}
