/*
 * Loads the stores owned by a user id and tells an IHomeMineFragment view whether any exist. The
 * call runs on the io scheduler and is observed on the main thread through a BaseSubscriber whose
 * progress hooks drive onLoadingProgress.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.StoresData;
import com.zalranor.fp.ui.view.IHomeMineFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeMineFragmentPresenter extends BasePresenter<IHomeMineFragment> {
    public HomeMineFragmentPresenter(Activity context, IHomeMineFragment view) {
        super(context, view);
    }
    public void getStore(String uid){
        mFP.getStore(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<StoresData>(mContext) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base error handling runs first, then the view is told the load
                        // failed.
                        mView.onLoadStoreFailed();
                    }

                    @Override
                    public void onNext(StoresData storesData) {
                        super.onNext(storesData);
                        // Reply "1001" delivers the store list and "1002" reports that there is no
                        // store; a null reply or any other code produces no view call.
                        if(storesData != null && storesData.errorCode.equals("1001")){
                            mView.onLoadStoresSuccess(storesData.data);
                        }else if(storesData != null && storesData.errorCode.equals("1002")){
                            mView.onNoStore();
                        }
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
