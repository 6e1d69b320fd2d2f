/*
 * Loads the stores belonging to one village id and passes them to the IVillageStoresActivity view,
 * with the request on the io scheduler and callbacks on the main thread.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.StoresData;
import com.zalranor.fp.ui.view.IVillageStoresActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VillageStoresActivityPresenter extends BasePresenter<IVillageStoresActivity> {
    public VillageStoresActivityPresenter(Activity context , IVillageStoresActivity view) {
        super(context, view);
    }

    /**
     * 根据区域id，查询店铺信息
     */
    public void getStoresByVillageId(String mVillageId) {
        // Each stage writes a debug line. onNext hands storesData.data to the view unchanged,
        // while a failed request shows "加载失败!" with code -1 through doSomthing.
        mFP.findByVillageId(mVillageId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoresData>() {
                    @Override
                    public void onCompleted() {
                        DebugUtil.i("getStoresByVillageId-onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.doSomthing("加载失败!" , -1);
                        DebugUtil.i("getStoresByVillageId-onError"+e.getMessage());
                    }

                    @Override
                    public void onNext(StoresData storesData) {
                        DebugUtil.i("getStoresByVillageId-onNext");
                        ((IVillageStoresActivity)mView).onStoresLoaded(storesData.data);
                    }
                });
    }
}
