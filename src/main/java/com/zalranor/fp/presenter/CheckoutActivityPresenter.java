/*
 * Sends an order as a JSON string through mFP.ordersSave and reports the server's reply to a
 * generic IBaseView. The request is subscribed on the io scheduler and delivered on the Android
 * main thread, where a BaseSubscriber maps its loading hooks to showLoading and forwards the
 * reply's message and code.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.OrderDetailData;
import com.zalranor.fp.ui.view.IBaseView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckoutActivityPresenter extends BasePresenter<IBaseView>{
    public CheckoutActivityPresenter(Activity context, IBaseView view) {
        super(context, view);
    }

    public void ordersSave(String json) {
        mFP.ordersSave(json).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new BaseSubscriber<OrderDetailData>(FeiPuApp.mContext) {
                    @Override
                    protected void showLoadingProgress() {
                        mView.showLoading(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.showLoading(false);
                    }

                    @Override
                    public void onNext(OrderDetailData orderDetailData) {
                        super.onNext(orderDetailData);
                        // getErrorCode must hold a decimal integer string because it is parsed
                        // before reaching the view; for example "1001" arrives as 1001 beside the
                        // message.
                        mView.doSomthing(orderDetailData.getMsg(),Integer.parseInt(orderDetailData.getErrorCode()));
                    }
                });
    }
}
