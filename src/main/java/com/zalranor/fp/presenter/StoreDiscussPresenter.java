/*
 * Presenter for a store's discussions: it fetches an upload token, loads pages of discussions,
 * posts new ones and marks them as passing or failing audit, reporting each result to the
 * IStoreDiscuss view. Each request comes from the mFP source inherited from BasePresenter.
 * subscribeOn(Schedulers.io()) runs the request off the main thread, and
 * observeOn(AndroidSchedulers.mainThread()) delivers the callbacks on it, so the view is only
 * touched on the UI thread. The token is cached in a static field, so after one success every
 * instance of this class reuses it without a new request.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.ResponseData;
import com.zalranor.fp.data.ResponseSingle;
import com.zalranor.fp.data.entity.Discuss;
import com.zalranor.fp.ui.view.IStoreDiscuss;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreDiscussPresenter extends BasePresenter<IStoreDiscuss> {

    /**
     * Static, so it is shared by all instances of this presenter class. It stays null until a
     * token request succeeds, and nothing here resets it.
     */
    public static QiNiuTokenData mToken;

    public StoreDiscussPresenter(Activity activity, IStoreDiscuss view) {
        super(activity, view);
    }

    /**
     * With a cached token the view gets it at once, synchronously, and no request is made.
     * Otherwise the token is fetched, and in onNext it is both cached and passed to the view.
     */
    public void getQiNiuToken(){

        if(mToken != null){
            mView.onTokenLoaded(mToken);
            return;
        }

        mFP.getQiNiuToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<QiNiuTokenData>() {
                    @Override
                    public void onCompleted() {
                        DebugUtil.i( "QiNiuToken:完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error mToken stays null, so the next call fetches again. The view
                        // gets null.
                        DebugUtil.i( "QiNiuToken:失败"+e.getMessage());
                        mView.onTokenLoaded(null);
                    }

                    @Override
                    public void onNext(QiNiuTokenData result) {
                        // The token is cached before the view is notified, so a call to
                        // getQiNiuToken made from inside onTokenLoaded already finds it.
                        mToken = result;
                        mView.onTokenLoaded(result);
                    }
                });
    }

    /**
     * Calls onAuditChange for any response the server emits, without looking at its contents. A
     * failed request is only logged, and the view is not told.
     */
    public void AuditFail(String id) {
        mFP.AuditFail(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseSingle<Discuss>>() {
                    @Override
                    public void onCompleted() {
                        DebugUtil.i(String.format("%s","AuditFail-onCompleted()"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i(String.format("%s","AuditFail-onError()"+e.getMessage()));
                    }

                    @Override
                    public void onNext(ResponseSingle<Discuss> discussResponseSingle) {
                        DebugUtil.i(String.format("%s","AuditFail-onNext()"));
                        mView.onAuditChange();
                    }
                });
    }

    /**
     * Same flow as AuditFail against the success request: any emitted response triggers
     * onAuditChange, and errors are only logged.
     */
    public void AuditSuccess(String id){
        mFP.AuditSuccess(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseSingle<Discuss>>() {
                    @Override
                    public void onCompleted() {
                        DebugUtil.i(String.format("%s","AuditSuccess-onCompleted()"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        DebugUtil.i(String.format("%s","AuditSuccess-onError()"+e.getMessage()));
                    }

                    @Override
                    public void onNext(ResponseSingle<Discuss> discussResponseSingle) {
                        DebugUtil.i(String.format("%s","AuditSuccess-onNext()"));
                        mView.onAuditChange();
                    }
                });
    }

    /**
     * Loads one page of discussions for store sid, filtered by discussStatus and starting at
     * startIndex. The outcome is reported through onDiscussLoadedSuccess or onDiscussLoadedFaild.
     */
    public void findDiscussBySid(String sid, String discussStatus, int startIndex){
        mFP.findDiscussBySid(sid,discussStatus,startIndex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseData<Discuss>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onDiscussLoadedFaild();
                    }

                    @Override
                    public void onNext(ResponseData<Discuss> discussResponseData) {
                        // Branch order matters. Error code "1002" is checked first and gives the
                        // failure callback with no message, even if data is present. Otherwise a
                        // non-empty list is a success. An empty list, such as data [], is a
                        // failure plus a fixed end-of-list message. A null list is a failure plus
                        // the server's msg. Both message branches parse errorCode to an int for
                        // doSomthing.
                        if (discussResponseData!= null && "1002".equals(discussResponseData.errorCode)){
                            mView.onDiscussLoadedFaild();
                        }
                        else if (discussResponseData.data != null && discussResponseData.data.size()>0){
                            mView.onDiscussLoadedSuccess(discussResponseData.data);
                        }
                        else if (discussResponseData.data != null && discussResponseData.data.size()<1){
                            mView.onDiscussLoadedFaild();
                            mView.doSomthing("没有更多记录了!",Integer.parseInt(discussResponseData.errorCode));
                        }
                        else {
                            mView.onDiscussLoadedFaild();
                            mView.doSomthing(discussResponseData.msg,Integer.parseInt(discussResponseData.errorCode));
                        }
                    }
                });
    }

    /**
     * On error the view receives the failure callback.
     */
    public void SaveDiscuss(String content,String picture,String sid,String uid){
        mFP.SaveDiscuss(content,picture,sid,uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<Discuss>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onSaveDiscussFailed();
                    }

                    @Override
                    public void onNext(Discuss discuss) {

                        // A null Discuss counts as a failed save, the same as a request error.
                        if (discuss != null){
                            mView.onSaveDiscussSuccess(discuss);
                        }else {
                            mView.onSaveDiscussFailed();
                        }
                    }
                });
    }
}
