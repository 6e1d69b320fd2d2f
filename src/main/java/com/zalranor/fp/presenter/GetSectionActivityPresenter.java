/*
 * Fetches every section for a store id and hands the raw SectionsData to an IGetSectionActivity
 * view. The request is subscribed on the io scheduler and observed on the main thread, with the
 * loading indicator switched on in onStart and off once the stream completes or fails.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.ui.view.IGetSectionActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetSectionActivityPresenter extends BasePresenter<IGetSectionActivity> {

    public GetSectionActivityPresenter(Activity context, IGetSectionActivity view) {
        super(context, view);
    }

    public void getAllSectionBySid(String sid) {
        mFP.getAllSectionBySid(sid).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<SectionsData>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the calling thread before the request is subscribed, so
                        // the indicator is shown before any network work starts.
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
                    public void onNext(SectionsData sectionsData) {
                        mView.onSectonLoaded(sectionsData);

                    }
                });
    }
}
