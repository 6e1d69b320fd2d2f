/*
 * Sends a receivables image name for a user and gives the view an upload token. Both requests go
 * through mFP observables that run on the io scheduler and deliver results on the Android main
 * thread. saveReceivables turns each response into a success or failure callback on the view.
 * getQiNiuToken serves a token from a static field shared by every instance of this class, so once
 * a fetch has stored a non-null token, later calls on any instance skip the network.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.ResponseSingle;
import com.zalranor.fp.data.entity.Apply;
import com.zalranor.fp.ui.view.IMoneyReceivables;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyReceivablesPresenter extends BasePresenter<IMoneyReceivables> {

    /**
     * Static, so the cached token lasts for the life of the process and is shared by all instances
     * of this class. It is a separate field from ProductModifyPresenter.mToken, so each class
     * fetches and keeps its own token.
     */
    public static QiNiuTokenData mToken ; //token 暂时静态保存

    public MoneyReceivablesPresenter(Activity context, IMoneyReceivables view) {
        super(context, view);
    }

    /**
     * 存入收款路径
     * @param paymentImg 名称
     * @param uid id
     */
    public void saveReceivables(String paymentImg, String uid){
        // observeOn and subscribeOn act independently of their order in the chain: the request
        // runs on the io scheduler, and the callbacks below run on the main thread, where they may
        // touch the view.
        mFP.SaveReceivables(paymentImg,uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseSingle<Apply>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing errors reach the same failure callback as a
                        // non-success code, so the view cannot tell the two apart.
                        mView.onsaveReceivablesFailed();
                    }

                    @Override
                    public void onNext(ResponseSingle<Apply> applyResponseSingle) {
                        // Only the code "1001" counts as success. Any other code, including a null
                        // errorCode thanks to the constant-first equals, fails; for example,
                        // errorCode "1002" calls onsaveReceivablesFailed.
                        if ("1001".equals(applyResponseSingle.errorCode)){
                            mView.onsaveReceivablesSuccess(applyResponseSingle.data);
                        }else {
                            mView.onsaveReceivablesFailed();
                        }
                    }
                });
    }

    /**
     * If a token is cached, the view gets it at once. Otherwise one is fetched, cached and passed
     * on. A failed fetch hands the view null.
     */
    public void getQiNiuToken() {
        if (mToken != null) {
            mView.onTokenLoaded(mToken);
        } else {
            mFP.getQiNiuToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<QiNiuTokenData>() {
                        @Override
                        public void onCompleted() {
                            DebugUtil.i("QiNiuToken:完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugUtil.i("QiNiuToken:失败"+e.getMessage());
                            // After an error Rx does not call onCompleted, so this null is the
                            // view's only signal that the fetch failed.
                            mView.onTokenLoaded(null);
                        }

                        @Override
                        public void onNext(QiNiuTokenData result) {
                            // The token is cached before the view is notified, so a call made from
                            // inside onTokenLoaded already finds it.
                            mToken = result;
                            mView.onTokenLoaded(result);
                        }
                    });
        }
    }
}
