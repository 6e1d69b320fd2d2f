/*
 * Loads withdrawal records from mFP, either all records for a user id or one record by its own id.
 * Each request runs on the io scheduler and delivers its result on the main thread. The list
 * lookup and the single lookup each report to the view through their own success callbacks.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.ResponseData;
import com.zalranor.fp.data.ResponseSingle;
import com.zalranor.fp.data.entity.WithdrawalsRecord;
import com.zalranor.fp.ui.view.IMoneyRecord;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyRecordPresenter extends BasePresenter<IMoneyRecord> {


    public MoneyRecordPresenter(Activity context, IMoneyRecord view) {
        super(context, view);
    }

    /**
     * Passes the user id through unchanged and delivers the whole list to the view in one
     * callback.
     */
    public void findWithdrawalsByUid(String uid){
        mFP.findWithdrawalsByUid(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseData<WithdrawalsRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onLoadedRecordsFailed();
                    }

                    @Override
                    public void onNext(ResponseData<WithdrawalsRecord> withdrawalsRecordResponseData) {
                        // An empty list is treated as a failure, the same as a null response or
                        // null data. A response holding 0 records calls onLoadedRecordsFailed,
                        // while 1 or more records go to onLoadedRecordsSuccess.
                        if (withdrawalsRecordResponseData != null && withdrawalsRecordResponseData.data != null &&
                                withdrawalsRecordResponseData.data.size() > 0)
                            mView.onLoadedRecordsSuccess(withdrawalsRecordResponseData.data);
                        else
                            mView.onLoadedRecordsFailed();
                    }
                });
    }

    /**
     * Looks up a single withdrawal record by its own id rather than by user id.
     */
    public void findWithdrawalsById(String id) {
        mFP.findWithdrawalsById(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseSingle<WithdrawalsRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onLoadedRecordsFailed();
                    }

                    @Override
                    public void onNext(ResponseSingle<WithdrawalsRecord> withdrawalsRecordResponseData) {
                        // Only a non-null response with non-null data counts as success; the
                        // record's contents are not inspected.
                        if (withdrawalsRecordResponseData != null && withdrawalsRecordResponseData.data != null
                                )
                            mView.onLoadedRecordSuccess(withdrawalsRecordResponseData.data);
                        else
                            mView.onLoadedRecordFailed();
                    }
                });
    }
}
