/*
 * Presenter for store notices: it lists notices, either all of them or those for one store, and
 * saves, updates and deletes a notice, reporting each outcome to the IStoreNotice view. Each
 * method subscribes to one mFP request, with the work on Schedulers.io() and the callbacks on the
 * Android main thread. A list counts as loaded only when the response holds a non-empty data list,
 * and a write counts as done only when errorCode equals "1001". On any other response the view
 * gets the failure callback, then doSomthing with the server's msg and its errorCode parsed as an
 * int. On a request error it gets only the failure callback.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.ResponseData;
import com.zalranor.fp.data.ResponseSingle;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.ui.view.IStoreNotice;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreNoticePresenter extends BasePresenter<IStoreNotice> {

    public StoreNoticePresenter(Activity activity, IStoreNotice view) {
        super(activity, view);
    }

    /**
     * An empty list is reported as a failure, not as an empty success, so it reaches the view
     * through onLoadStoreNoticeFailed followed by doSomthing with the server's message.
     */
    public void findAllNotice() {
        DebugUtil.i("findAllNotice()");

        mFP.findAllNotice("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseData<StoreNotice>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors call only the failure callback, so no message is shown.
                        mView.onLoadStoreNoticeFailed();
                    }

                    @Override
                    public void onNext(ResponseData<StoreNotice> storeNoticeResponseData) {
                        if(storeNoticeResponseData != null && storeNoticeResponseData.data != null && storeNoticeResponseData.data.size() > 0){
                            mView.onLoadStoreNoticeSuccess(storeNoticeResponseData.data);
                        } else{
                            // Failure is signalled before the message is shown, so the view
                            // handles onLoadStoreNoticeFailed first.
                            mView.onLoadStoreNoticeFailed();

                            mView.doSomthing(storeNoticeResponseData.msg, Integer.parseInt(storeNoticeResponseData.errorCode));
                        }
                    }
                });
    }

    /**
     * Same handling as findAllNotice, limited to the notices of store sid. Request errors are also
     * logged.
     */
    public void findAllNoticeBySid(String sid) {

        mFP.findAllNoticeBySid(sid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseData<StoreNotice>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("错误: " + e.getMessage());
                        mView.onLoadStoreNoticeFailed();
                    }

                    @Override
                    public void onNext(ResponseData<StoreNotice> storeNoticeResponseData) {
                        if(storeNoticeResponseData != null && storeNoticeResponseData.data != null && storeNoticeResponseData.data.size() > 0){
                            mView.onLoadStoreNoticeSuccess(storeNoticeResponseData.data);
                        } else{
                            mView.onLoadStoreNoticeFailed();
                            mView.doSomthing(storeNoticeResponseData.msg, Integer.parseInt(storeNoticeResponseData.errorCode));
                        }
                    }
                });
    }

    /**
     * Adds a notice with noticeContent to store sid. Success needs both a non-null response and
     * errorCode "1001". A response carrying any other code, for example "1002", goes to
     * onSaveStoreNoticeFailed plus the server's message.
     */
    public void saveNotice(String sid, String noticeContent){

        mFP.saveNotice(sid, noticeContent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseSingle<StoreNotice>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onSaveStoreNoticeFailed();
                    }

                    @Override
                    public void onNext(ResponseSingle<StoreNotice> storeNoticeResponseSingle) {
                        if(storeNoticeResponseSingle != null && "1001".equals(storeNoticeResponseSingle.errorCode)){
                            mView.onSaveStoreNoticeSuccess();
                        } else{
                            mView.onSaveStoreNoticeFailed();
                            mView.doSomthing(storeNoticeResponseSingle.msg, Integer.parseInt(storeNoticeResponseSingle.errorCode));
                        }
                    }
                });
    }

    /**
     * Deletes notice noticeId by the same rule as saveNotice, reporting through
     * onDelStoreNoticeSuccess or onDelStoreNoticeFailed and logging request errors.
     */
    public void deleteNotice(String noticeId){

        mFP.deleteNotice(noticeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseSingle<StoreNotice>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("错误: " + e.getMessage());
                        mView.onDelStoreNoticeFailed();
                    }

                    @Override
                    public void onNext(ResponseSingle<StoreNotice> storeNoticeResponseSingle) {
                        if(storeNoticeResponseSingle != null && "1001".equals(storeNoticeResponseSingle.errorCode)){
                            mView.onDelStoreNoticeSuccess();
                        } else{
                            mView.onDelStoreNoticeFailed();
                            mView.doSomthing(storeNoticeResponseSingle.msg, Integer.parseInt(storeNoticeResponseSingle.errorCode));
                        }
                    }
                });
    }

    /**
     * Replaces the content of notice noticeId by the same "1001" rule, reporting through the
     * update callbacks and logging request errors.
     */
    public void updateNotice(String noticeId, String noticeContent){
        mFP.updateNotice(noticeId, noticeContent)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseSingle<StoreNotice>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i("错误: " + e.getMessage());
                        mView.onUpdateStoreNoticeFailed();
                    }

                    @Override
                    public void onNext(ResponseSingle<StoreNotice> storeNoticeResponseSingle) {
                        if(storeNoticeResponseSingle != null && "1001".equals(storeNoticeResponseSingle.errorCode)){
                            mView.onUpdateStoreNoticeSuccess();
                        } else{
                            mView.onUpdateStoreNoticeFailed();
                            mView.doSomthing(storeNoticeResponseSingle.msg, Integer.parseInt(storeNoticeResponseSingle.errorCode));
                        }
                    }
                });
    }
}
