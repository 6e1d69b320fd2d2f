/*
 * Presenter that finds stores for the IVStore view. It loads a first page near a location and
 * city, searches by name with further filters, and fetches a single store either from a user or
 * from a store id. Requests run on Schedulers.io(), with callbacks on the Android main thread.
 * Both list searches report through the same onFindAllByStoreName callbacks. Both single-store
 * lookups report through onLoadedStore and say nothing to the view when they fail.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.StoresData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.view.IVStore;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StorePresenter extends BasePresenter<IVStore> {
    public StorePresenter(Activity activity, IVStore view) {
        super(activity, view);
    }

    /**
     * Loads the first page of stores for the given coordinates and city, starting at startIndex.
     * All parameters are passed on unchanged as strings.
     */
    public void findFirstInfomation(String storeLatitudes, String storeLongitudes, String storeCitys, String startIndex) {

        mFP.findFirstInfomation(storeLatitudes, storeLongitudes,storeCitys,startIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoresData>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are reported to the view as a failure, as in findAllByStoreName.
                    @Override
                    public void onError(Throwable e) {
                        mView.onFindAllByStoreNameFailed();
                    }

                    @Override
                    public void onNext(StoresData storesData) {

                        // There are three outcomes. A non-empty list is a success. An empty list
                        // is a failure plus a fixed end-of-list message with the server's
                        // errorCode. A null list is a failure plus the server's msg. For example,
                        // data [] gives onFindAllByStoreNameFailed and then the end-of-list
                        // message.
                        if (storesData.data != null && storesData.data.size()>0){
                            mView.onFindAllByStoreNameSuccess(storesData.data);
                        }
                        else if (storesData.data != null && storesData.data.size()<1){
                            mView.onFindAllByStoreNameFailed();
                            mView.doSomthing("没有更多记录了!",Integer.parseInt(storesData.errorCode));
                        }
                        else {
                            mView.onFindAllByStoreNameFailed();
                            mView.doSomthing(storesData.msg,Integer.parseInt(storesData.errorCode));
                        }
                    }
                });

    }

    /**
     * Searches stores by name within a city and sdids, paged from startIndexs, with the same
     * three-way result handling as findFirstInfomation.
     */
    public void findAllByStoreName(String storeLatitude, String storeLongitude, String storeNames, String storeCitys,String sdids,String startIndexs) {
        mFP.findAllByStoreName(storeLatitude, storeLongitude,storeNames,storeCitys,sdids,startIndexs)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoresData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onFindAllByStoreNameFailed();
                    }

                    @Override
                    public void onNext(StoresData storesData) {

                        if (storesData.data != null && storesData.data.size()>0){
                            mView.onFindAllByStoreNameSuccess(storesData.data);
                        }
                        else if (storesData.data != null && storesData.data.size()<1){
                            mView.onFindAllByStoreNameFailed();
                            mView.doSomthing("没有更多记录了!",Integer.parseInt(storesData.errorCode));
                        }
                        else {
                            mView.onFindAllByStoreNameFailed();
                            mView.doSomthing(storesData.msg,Integer.parseInt(storesData.errorCode));
                        }
                    }
                });
    }

    /**
     * A null user makes no request. Otherwise the user's id is turned into a string, and only the
     * first store of the returned list is passed to the view. An empty list and request errors are
     * both ignored.
     */
    public void getStore(User user){
        if (user != null){
            mFP.getStore(user.id+"")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<StoresData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(StoresData storesData) {
                            // data must be non-null here, since size() is called on it directly.
                            if (storesData.data.size() >= 1) {
                                mView.onLoadedStore(storesData.data.get(0));
                            }
                        }
                    });
        }
    }

    public void getStoreBySid(String sid) {
        // Only the empty string is filtered out. A null sid passes this check because
        // "".equals(null) is false.
        if ("".equals(sid))
            return;

        mFP.findStoreById(sid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoreSingleData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(StoreSingleData storeSingleData) {
                        // The view is called only when both the response and its data are
                        // non-null. Request errors are swallowed without notice.
                        if (storeSingleData != null && storeSingleData.data != null) {
                            mView.onLoadedStore(storeSingleData.data);
                        }
                    }
                });
    }

}
