/*
 * Presenter for editing a store: it loads a store by id, sends the edited fields back and supplies
 * an upload token, reporting each result to the IStoreModifyActivity view. Requests run on
 * Schedulers.io(), with callbacks on the Android main thread. Both store requests show the view's
 * loading state in onStart and hide it in onCompleted or onError. A completed update is announced
 * to other listeners on the RxBus.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.view.IStoreModifyActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreModifyActivityPresenter extends BasePresenter<IStoreModifyActivity> {

    /**
     * This is its own static cache, separate from the field of the same name in
     * StoreDiscussPresenter. It is shared by all instances of this class and set only on a
     * successful fetch.
     */
    public static QiNiuTokenData mToken;

    public StoreModifyActivityPresenter(Activity activity, IStoreModifyActivity view) {
        super(activity, view);
    }

    /**
     * Returns the cached token without a request when one is present. On error the view gets null
     * and the cache stays empty, so a later call tries again.
     */
    public void getQiNiuToken(){

        if(mToken != null){
            mView.onTokenLoaded(mToken);
            return;
        }

        mFP.getQiNiuToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<QiNiuTokenData>() {
                    @Override
                    public void onCompleted() {
                        DebugUtil.i( "QiNiuToken:完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i( "QiNiuToken:失败"+e.getMessage());
                        mView.onTokenLoaded(null);
                    }

                    @Override
                    public void onNext(QiNiuTokenData result) {
                        mToken = result;
                        mView.onTokenLoaded(result);
                    }
                });
    }

    /**
     * store and store.secondDirectorys must both be non-null, since both are dereferenced before
     * any request. The storeDesc checks below only log and change nothing that is sent.
     */
    public void updateStoreInfomations(Store store) {

        DebugUtil.i("store.storeDesc>>" + store.storeDesc);

        if(store.storeDesc == null){
            DebugUtil.i("null");
        }
        else if(store.storeDesc.trim().equals("")){
            DebugUtil.i("冒号");
        }


        // Every field goes through String.format("%s", ...), which turns each value into its
        // string form. A null field becomes the text "null".
        mFP.updateStoreInfomations(String.format("%s", store.id)
                , String.format("%s", store.storeFacePicture)
                ,String.format("%s", store.storeName)
                ,String.format("%s", store.storeAddress)
                ,String.format("%s", store.storePhone)
                , String.format("%s", store.storeDesc)
                , String.format("%s", store.storeOpenTime)
                , String.format("%s", store.storeLatitude)
                , String.format("%s", store.storeLongitude)
                , String.format("%s", store.villageId)
                , String.format("%s", store.villageName)
                , String.format("%s", store.villageAddress)
                , String.format("%s", store.storeImages)
                , String.format("%s", store.secondDirectorys.id))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoreSingleData>() {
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
                        // On a request error the view receives a fixed failure message with code
                        // -1.
                        mView.doSomthing("保存失败", -1);
                    }

                    @Override
                    public void onNext(StoreSingleData storeSingleData) {
                        // The "evenStore" event is posted for every emitted response, whatever
                        // errorCode it carries, and before the view is told. The view then gets
                        // the server's msg and errorCode parsed as an int.
                        RxBus.get().post("evenStore", "update");

                        mView.doSomthing(storeSingleData.msg, Integer.parseInt(storeSingleData.errorCode));
                    }
                });
    }

    public void getStore(String sid){
        mFP.findStoreById(sid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoreSingleData>() {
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
                        DebugUtil.i(e.getMessage());
                    }

                    @Override
                    public void onNext(StoreSingleData storeSingleData) {
                        // Only error code "1001" delivers the store. Any other code, like a
                        // request error, leaves the view untouched apart from clearing the loading
                        // state.
                        if("1001".equals(storeSingleData.errorCode)){
                            mView.onStoreLoaded(storeSingleData.data);
                        }
                    }
                });
    }
}
