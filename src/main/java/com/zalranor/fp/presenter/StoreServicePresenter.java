/*
 * Saves, deletes, lists and updates store service entries and reports each outcome to an
 * IStoreServiceActivity view. Every request comes from mFP, is subscribed on the io scheduler and
 * observed on the Android main thread, so view callbacks run on the UI thread. save and update
 * show a loading indicator from subscribe until completion or error, while del and quary show
 * none. The methods share no state, so calls may overlap and their callbacks can arrive in any
 * order.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.StoreServiceData;
import com.zalranor.fp.data.StoreServiceSingleData;
import com.zalranor.fp.ui.view.IStoreServiceActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreServicePresenter extends BasePresenter<IStoreServiceActivity> {
    public StoreServicePresenter(Activity context , IStoreServiceActivity view) {
        super(context, view);
    }



    /**
     * onStart runs on the calling thread as soon as subscribe is called, so the loading indicator
     * appears before the request begins. onCompleted and onError each hide it, which covers both
     * ways the stream can end. Only errorCode "1001" counts as a saved entry.
     */
    public void save(String sid , String storeServiceTitle , String storeServiceDesc){
        mFP.saveStoreService(sid , storeServiceTitle , storeServiceDesc).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<StoreServiceSingleData>() {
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
                mView.onSaveStoreServiceFailed();
            }

            @Override
            public void onNext(StoreServiceSingleData storeServiceSingleData) {
                if (storeServiceSingleData !=null && "1001".equals(storeServiceSingleData.errorCode)){
                    mView.onSaveStoreServiceSuccess();
                } else {
                    mView.onSaveStoreServiceFailed();
                    if (storeServiceSingleData != null) {
                        mView.doSomthing(storeServiceSingleData.msg, Integer.parseInt(storeServiceSingleData.errorCode));
                    }
                }
            }
        });
    }


    /**
     * Follows the same outcome rule as save but without a loading indicator: "1001" reports
     * deletion success, anything else reports failure, and a non-null failing response also passes
     * its msg and parsed errorCode to doSomthing.
     */
    public void del(String id){
        mFP.delStoreService(id).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<StoreServiceData>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                mView.onDelStoreServiceFailed();
            }

            @Override
            public void onNext(StoreServiceData storeServiceData) {

                if (storeServiceData !=null && "1001".equals(storeServiceData.errorCode)){
                    mView.onDelStoreServiceSuccess();
                } else {
                    mView.onDelStoreServiceFailed();
                    if (storeServiceData != null) {
                        mView.doSomthing(storeServiceData.msg, Integer.parseInt(storeServiceData.errorCode));
                    }
                }

            }
        });
    }


    /**
     * Unlike the other methods here, success depends on content rather than errorCode: any
     * non-null response with a non-empty data list is shown whatever its code, while a null or
     * empty list is a failure even when the code is "1001".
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
                if (storeServiceData !=null && storeServiceData.data != null && storeServiceData.data.size()>0){
                    ((IStoreServiceActivity)mView).onLoadStoreServiceSuccess(storeServiceData.data);
                } else {
                    mView.onLoadStoreServiceFailed();
                    if (storeServiceData != null) {
                        mView.doSomthing(storeServiceData.msg, Integer.parseInt(storeServiceData.errorCode));
                    }
                }
            }
        });
    }

    public void update(String sid , String storeServiceTitle , String storeServiceDesc){
        mFP.updateStoreService(sid , storeServiceTitle , storeServiceDesc).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<StoreServiceSingleData>() {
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
                mView.onUpdateStoreServiceFailed();
            }

            @Override
            public void onNext(StoreServiceSingleData storeServiceSingleData) {
                if (storeServiceSingleData !=null && "1001".equals(storeServiceSingleData.errorCode)){
                    mView.onUpdateStoreServiceSuccess();
                } else {
                    mView.onUpdateStoreServiceFailed();
                }

                // This check sits outside the if/else, so a non-null response reaches doSomthing
                // on success as well as on failure; for example errorCode "1001" calls
                // onUpdateStoreServiceSuccess and then doSomthing(msg, 1001).
                if (storeServiceSingleData != null) {
                    mView.doSomthing(storeServiceSingleData.msg, Integer.parseInt(storeServiceSingleData.errorCode));
                }
            }
        });
    }

}
