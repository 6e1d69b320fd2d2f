/*
 * Loads the users tied to a store and hands them to an IFansView. The store's numeric id becomes a
 * string for mFP.findUsersBySId, the call runs on the io scheduler, and results arrive on the main
 * thread, where the reply code decides between showing the list and showing the empty state.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.CollectData;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.view.IFansView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FansPresenter extends  BasePresenter <IFansView>{
    public FansPresenter(Activity context, IFansView view) {
        super(context, view);
    }

    public void doLoadFans(Store store){
        mFP.findUsersBySId(""+store.id).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<CollectData>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CollectData collectData) {
                        // Only a non-null reply whose errorCode is "1001" counts as data; any
                        // other code or a null reply sets the empty state instead.
                        if(collectData != null && collectData.errorCode.equals("1001")){
                            List<Collect> fans = collectData.data;
                            mView.onLoadedFans(fans);
                            mView.onEmpty(false);
                        }else{
                            mView.onEmpty(true);
                        }
                    }
                });
    }
}
