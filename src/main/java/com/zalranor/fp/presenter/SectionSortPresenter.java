/*
 * Saves a section ordering to the backend and loads a store's sections for the sort screen. Both
 * methods run mFP observables on the io scheduler, deliver results on the main thread and report
 * through doSomthing codes: 1002 for a failed request, 2 after a save and 1 after a load. Neither
 * method shows a loading indicator.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.SectionData;
import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.ui.view.IVSectionSort;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SectionSortPresenter extends BasePresenter<IVSectionSort> {

    public SectionSortPresenter(Activity context, IVSectionSort view) {
        super(context, view);
    }

    public void saveSrotSection(String jsonstr) {
        // Concatenating with "" passes the text "null" when jsonstr is null, not a null reference.
        mFP.saveSortSection("" + jsonstr)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<SectionData>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.doSomthing(e.getMessage(), 1002);
                    }

                    @Override
                    public void onNext(SectionData sectionData) {
                        // The view is told only when msg is non-null and errorCode is non-empty.
                        // errorCode must not be null here, because equals is called on it.
                        if (sectionData.msg != null && !sectionData.errorCode.equals("")) {
                            mView.doSomthing(sectionData.msg, 2);
                        }
                    }
                });
    }

    public void getSections(Store store) {
        // A null store skips the request entirely, and the view gets no callback.
        if (store != null)
            mFP.getAllSectionBySid("" + store.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<SectionsData>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.doSomthing(e.getMessage(), 1002);
                        }

                        @Override
                        public void onNext(SectionsData sectionsData) {
                            // onSectionsLoaded runs only inside this check, so sections reach the
                            // view only when the response carries a message and a non-empty error
                            // code.
                            if (sectionsData.msg != null && !sectionsData.errorCode.equals("")) {
                                mView.doSomthing(sectionsData.msg, 1);
                                mView.onSectionsLoaded(sectionsData.data);
                            }
                        }
                    });
    }
}
