/*
 * Lists the stores a user has collected and removes single collect entries, reporting to an
 * IFavorStore view. Both requests are subscribed on the io scheduler with results observed on the
 * main thread. Loading uses a BaseSubscriber whose progress and offline hooks are routed to the
 * view, while removal uses a plain Subscriber that reports through doSomthing with its own result
 * codes.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.CollectData;
import com.zalranor.fp.data.CollectSingleData;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.view.IFavorStore;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FavorStorePresenter extends BasePresenter<IFavorStore> {
    public FavorStorePresenter(Activity context, IFavorStore view) {
        super(context, view);
    }

    public void loadFavorStore(User user) {
        // The user's numeric id becomes the string parameter by concatenation, e.g. id 42 is sent
        // as "42".
        mFP.getCollectStores("" + user.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseSubscriber<CollectData>(mContext) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(CollectData collectData) {
                        super.onNext(collectData);
                        // Code "1001" with a null list produces no view call at all; any code
                        // other than "1001" reports onLoadCollectsFailed.
                        if ("1001".equals(collectData.errorCode)) {
                            if (collectData.data != null) {
                                mView.onLoadCollectsSuccess(collectData.data);
                            }
                        } else {
                            mView.onLoadCollectsFailed();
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

                    @Override
                    public void onOffLine() {
                        super.onOffLine();
                        // After the base offline handling, the view receives a fixed Chinese
                        // message asking the user to reconnect and retry.
                        mView.onOffLine("网络已断开，连接后重试！");
                    }
                });
    }

    public void cancelFavorStore(Collect collect) {
        // A null collect sends no request and triggers no callback.
        if (collect != null) {
            // The id sent is the collect entry's own id field.
            String store_id = "" + collect.id;
            mFP.delFollow(store_id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CollectSingleData>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(CollectSingleData collectSingleData) {
                            // Reply "1001" maps to view code 2001 and "1002" to 2002, each with a
                            // fixed text; any other reply code produces no callback.
                            if (collectSingleData.errorCode.equals("1001")) {
                                mView.doSomthing("取消收藏成功!",2001);
                            } else if(collectSingleData.errorCode.equals("1002")){
                                mView.doSomthing("取消收藏失败!",2002);
                            }
                        }
                    });
        }
    }

}
