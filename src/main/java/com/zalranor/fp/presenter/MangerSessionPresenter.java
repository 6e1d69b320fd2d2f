/*
 * Saves, deletes, renames and lists the sections of a store for an IMangerSessionActivity view.
 * Every method follows one pattern: subscribe on the io scheduler, observe on the main thread,
 * show the loading indicator in onStart and hide it on completion or error. The three write
 * operations pass the server's message and numeric code to doSomthing, leaving the view to act on
 * the code, while the listing passes the whole SectionsData to onDataLoad.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.BaseData;
import com.zalranor.fp.data.SectionData;
import com.zalranor.fp.data.SectionsData;
import com.zalranor.fp.data.entity.Section;
import com.zalranor.fp.ui.view.IMangerSessionActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MangerSessionPresenter extends BasePresenter<IMangerSessionActivity> {
    public MangerSessionPresenter(Activity context, IMangerSessionActivity view) {
        super(context, view);
    }

    public void saveSection(String sid, String sectionName) {
        mFP.saveSection(sid, sectionName).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<SectionData>() {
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
                        DebugUtil.i("onError" + e.getMessage());
                        mView.showLoading(false);

                    }

                    @Override
                    public void onNext(SectionData result) {
                        DebugUtil.i("onNext");
                        // errorCode must be a decimal integer string because it is parsed here; a
                        // reply of "1001" reaches the view as code 1001 with its msg.
                        mView.doSomthing(result.msg, Integer.parseInt(result.errorCode));
                    }
                });
    }

    public void delSection(String id) {
        mFP.deleteSection(id).observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<BaseData>() {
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
                        // On failure only the indicator is hidden and doSomthing is not called.
                        mView.showLoading(false);
                    }

                    @Override
                    public void onNext(BaseData baseData) {
                        // As in saveSection, msg and the parsed errorCode are handed over
                        // unchanged for the view to interpret.
                        mView.doSomthing(baseData.msg, Integer.parseInt(baseData.errorCode));
                    }
                });
    }

    /**
     * Only the section's id, as a string, and its current sectionName are sent; a null section
     * throws before the request starts.
     */
    public void editSection(Section section) {
        mFP.updateSection(section.id + "", section.sectionName).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<SectionData>() {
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
                    }

                    @Override
                    public void onNext(SectionData sectionData) {
                        // Reported like save and delete, with msg and the parsed errorCode.
                        mView.doSomthing(sectionData.msg, Integer.parseInt(sectionData.errorCode));
                    }
                });
    }

    public void findAllSectionBySid(String sid) {
        mFP.getAllSectionBySid(sid).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<SectionsData>() {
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
                        // The failure message is logged before the indicator is hidden, as in
                        // saveSection.
                        DebugUtil.i("onError" + e.getMessage());
                        mView.showLoading(false);
                    }

                    @Override
                    public void onNext(SectionsData sectionsData) {
                        // Unlike the write methods, this delivers data rather than a status: the
                        // full SectionsData goes to onDataLoad without its errorCode being
                        // checked.
                        mView.onDataLoad(sectionsData);
                    }
                });
    }
}
