/*
 * Requests the villages around a map point and passes the reply straight to an IHomeNearbyFragment
 * view. A BaseSubscriber built on the static FeiPuApp.mContext, rather than the presenter's
 * mContext, runs the request on the io scheduler, delivers on the main thread, and maps its
 * progress hooks to onLoadingProgress.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.VillageData;
import com.zalranor.fp.ui.view.IHomeNearbyFragment;
import com.zalranor.fp.util.DebugUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeNearbyFragmentPresenter extends BasePresenter<IHomeNearbyFragment> {

    public HomeNearbyFragmentPresenter(Activity context, IHomeNearbyFragment view) {
        super(context, view);
    }

    public void getMapVillages(LatLng ll) {
        DebugUtil.i("getMapVillages");
        // Longitude is sent first, then latitude, each as the string form of the double; a point
        // at latitude 39.9, longitude 116.4 is sent as "116.4" and "39.9".
        mFP.getMapVillages(ll.longitude + "", ll.latitude + "").
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new BaseSubscriber<VillageData>(FeiPuApp.mContext) {
            @Override
            public void onNext(VillageData villageData) {
                super.onNext(villageData);
                mView.onMapVillagesLoaded(villageData);
            }

            @Override
            protected void showLoadingProgress() {
                mView.onLoadingProgress(true);
            }

            @Override
            protected void closeLoadingProgress() {
                mView.onLoadingProgress(false);
            }
        });
    }
}
