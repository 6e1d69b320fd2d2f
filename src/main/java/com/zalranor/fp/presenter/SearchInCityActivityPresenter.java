/*
 * Loads store lists for a search-in-city screen and hands them to the view. Each method asks mFP,
 * inherited from BasePresenter, for an observable. The request runs on the io scheduler and the
 * callbacks arrive on the Android main thread, so the view is touched only on the UI thread.
 * findByVillageIds unwraps a BaseResponse, while findAllStore reads the data field of StoresData;
 * both end in onStoreLoaded, and only findAllStore drives the loading indicator.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.data.StoresData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.view.ISearchInCityActivity;
import com.zalranor.fp.util.DebugUtil;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchInCityActivityPresenter extends BasePresenter<ISearchInCityActivity> {

    public SearchInCityActivityPresenter(Activity context, ISearchInCityActivity view) {
        super(context, view);
    }

    /**
     * villageIds and sdId go to the backend unchanged. A failed request or parse reaches onError,
     * which reports a fixed message with code 400 instead of the exception's own text.
     */
    public void findByVillageIds(String villageIds, String sdId) {
        mFP.findByVillageIds(villageIds, sdId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseResponse<List<Store>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.doSomthing("解析错误", 400);
                    }

                    @Override
                    public void onNext(BaseResponse<List<Store>> listBaseResponse) {
                        // The list is forwarded exactly as getData returns it, so a null or empty
                        // list reaches onStoreLoaded unchanged.
                        List<Store> stores = listBaseResponse.getData();
                        mView.onStoreLoaded(stores);
                    }
                });
    }

    public void findAllStore() {
        mFP.findAllStore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoresData>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs before the request is subscribed, so the indicator covers
                        // the whole request. onCompleted and onError both hide it, because RxJava
                        // ends a stream with exactly one of the two.
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);
                        DebugUtil.i("查找所有店铺完毕");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showLoading(false);
                        mView.doSomthing("解析错误", 400);
                        DebugUtil.i("查找所有店铺失败");
                    }

                    @Override
                    public void onNext(StoresData storesData) {
                        List<Store> stores = storesData.data;
                        mView.onStoreLoaded(stores);
                    }
                });
    }
}
