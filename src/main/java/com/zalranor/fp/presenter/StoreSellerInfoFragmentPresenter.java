/*
 * Loads a store's service entries and its notices for the seller-info screen and reports each
 * outcome to the IStoreServiceActivity view. Each method subscribes to an observable from mFP,
 * runs the request on the io scheduler and delivers callbacks on the Android main thread, so view
 * methods run on the UI thread. The two requests share no state and may be called in either order.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.ResponseData;
import com.zalranor.fp.data.StoreServiceData;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.ui.view.IStoreServiceActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreSellerInfoFragmentPresenter extends BasePresenter<IStoreServiceActivity> {
    public StoreSellerInfoFragmentPresenter(Activity context , IStoreServiceActivity view) {
        super(context, view);
    }


    /**
     * Success here depends on errorCode alone: only "1001" passes the data to the view, even when
     * that data is empty. Any other code, or a null response, reports failure, and a non-null
     * failing response also forwards its msg and parsed code to doSomthing.
     */
    public void quary(String sid){
        mFP.quaryStoreService(sid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<StoreServiceData>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onLoadStoreServiceFailed();
            }

            @Override
            public void onNext(StoreServiceData storeServiceData) {

                if (storeServiceData !=null && "1001".equals(storeServiceData.errorCode)){
                    mView.onLoadStoreServiceSuccess(storeServiceData.data);
                } else {
                    mView.onLoadStoreServiceFailed();
                    if (storeServiceData != null) {
                        mView.doSomthing(storeServiceData.msg, Integer.parseInt(storeServiceData.errorCode));
                    }
                }


            }
        });
    }


    /**
     * Success needs a non-null response holding at least one notice, and errorCode is not checked.
     * A null body, a null list and an empty list all go to onLoadStoreNoticeFailed, and request
     * errors are logged with their message before the view is told.
     */
    public void findAllNoticeBySid(String sid){
        mFP.findAllNoticeBySid(sid).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<ResponseData<StoreNotice>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                DebugUtil.i("错误: "+e.getMessage());
                mView.onLoadStoreNoticeFailed();
            }

            @Override
            public void onNext(ResponseData<StoreNotice> storeNoticeResponseData) {
                if (storeNoticeResponseData !=null && storeNoticeResponseData.data!=null && storeNoticeResponseData.data.size()>0 ){
                    ((IStoreServiceActivity)mView).onLoadStoreNoticeSuccess(storeNoticeResponseData.data);
                } else {
                    mView.onLoadStoreNoticeFailed();
                }

            }
        });
    }

}
