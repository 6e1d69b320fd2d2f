/*
 * Fetches the sections of one store by its id and passes their data to the view. The loading
 * indicator is on from subscription until completion or error. The request runs on the io
 * scheduler and the callbacks run on the main thread.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.ui.view.IVSection;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SectionPresenter extends BasePresenter<IVSection> {

    public SectionPresenter(Activity context, IVSection view) {
        super(context, view);
    }

    public void getSections(String sid) {
        mFP.getAllSectionBySid(sid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SectionsData>() {
                    @Override
                    public void onStart() {
                        mView.showLoading(true);

                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the indicator and are not otherwise reported, so the
                        // view gets no onLoadedSections call and no message when the request
                        // fails.
                        mView.showLoading(false);

                    }

                    @Override
                    public void onNext(SectionsData sectionsData) {
                        mView.onLoadedSections(sectionsData.data);
                    }
                });
    }
}
