/*
 * Drives the store detail screen. It loads a store, its notices and its product specifications,
 * and it adds, removes and checks the current user's follow record for the store. Each request is
 * an mFP observable run on the io scheduler, with callbacks on the main thread. Most methods show
 * the view's loading indicator from onStart until onCompleted or onError. Where a method checks
 * errorCode, "1001" is the value it reads as success. The specification calls use BaseSubscriber,
 * whose showLoadingProgress and closeLoadingProgress hooks drive onLoadingProgress instead.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.base.BaseResponse;
import com.zalranor.fp.base.BaseSubscriber;
import com.zalranor.fp.data.CollectSingleData;
import com.zalranor.fp.data.ResponseData;
import com.zalranor.fp.data.SpecificationByPidData;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.entity.Collect;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.StoreNotice;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.view.IStoreActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.widget.toast.CustomerToast;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreActivityPresenter extends BasePresenter<IStoreActivity> {

    public StoreActivityPresenter(Activity context, IStoreActivity view) {
        super(context, view);
    }

    public void getStore(String sid) {
        mFP.findStoreById(sid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoreSingleData>() {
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
                        // Errors are only logged, so the view keeps whatever it showed before.
                        DebugUtil.i(e.getMessage());
                    }

                    @Override
                    public void onNext(StoreSingleData storeSingleData) {
                        // Only errorCode "1001" passes the store to the view. Any other code ends
                        // without a view callback apart from hiding the indicator. Putting the
                        // literal first means a null errorCode is simply not equal and does not
                        // throw.
                        if ("1001".equals(storeSingleData.errorCode)) {
                            mView.onStoreLoaded(storeSingleData.data);
                        }
                    }
                });
    }


    public void delFollow(Collect collect) {
        DebugUtil.i("执行删除收藏");
        // The store is taken from the collect before the request so that onNext can log its id
        // after a successful deletion.
        Store store = collect.store;
        if (collect != null) {
            PreferenceManagerUtil preferenceManagerUtil = PreferenceManagerUtil.getInstance();
            User user = preferenceManagerUtil.getAccount();
        }
        // The follow record is identified only by collect.id, turned into text by concatenation.
        mFP.delFollow("" + collect.id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<CollectSingleData>() {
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
                    public void onNext(CollectSingleData collectSingleData) {
                        // onGetFollowed receives the response data whatever the errorCode is, so
                        // the view is updated even when the deletion reports another code.
                        mView.onGetFollowed(collectSingleData.data);
                        // Concatenating with "" compares the text form of errorCode, so a null
                        // value becomes "null" and does not match "1001".
                        if ("1001".equals("" + collectSingleData.errorCode)) {
                            DebugUtil.i("本地: 执行删除" + store.id);
                        }
                    }
                });
    }

    public void saveFollow(Store store, User user) {
        DebugUtil.i("执行添加收藏");

        // No request is made unless both store and user are present, and the view gets no callback
        // in that case.
        if (store != null && user != null) {
            mFP.saveFollow("" + store.id, "" + user.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CollectSingleData>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            DebugUtil.i("SID: " + store.id + "UID: " + user.id);
                            mView.showLoading(true);
                        }

                        @Override
                        public void onCompleted() {
                            DebugUtil.i("saveFollow-onCompleted()");
                            mView.showLoading(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugUtil.i("saveFollow-onError()" + e.getMessage());
                            mView.showLoading(false);
                        }

                        @Override
                        public void onNext(CollectSingleData collectSingleData) {
                            DebugUtil.i("saveFollow-onNext()" + collectSingleData.data);
                            // The backend's msg and code are shown first. errorCode must hold
                            // integer text for Integer.parseInt, or onNext throws before the view
                            // is updated.
                            mView.doSomthing(collectSingleData.msg, Integer.parseInt(collectSingleData.errorCode));
                            mView.onGetFollowed(collectSingleData.data);

                            // onSaveFollowed fires only when the response carries a Collect, and
                            // it runs after onGetFollowed has already received that same value.
                            if (collectSingleData.data != null) {
                                mView.onSaveFollowed(collectSingleData.data);
                                Collect collect = collectSingleData.data;
                                Store store = collect.store;
                                User users = store.users;
                            }
                        }
                    });
        }
    }

    /**
     * 获取当前用户对某店的搜藏状态
     * @param sid
     * @param uid
     */
    public void getStoreFollows(String sid, String uid) {

        // The whole StoreSingleData, including its code and message, goes to onCollected, so the
        // view decides how to interpret it.
        mFP.getFollows(sid, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<StoreSingleData>() {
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
                    public void onNext(StoreSingleData storeSingleData) {
                        mView.onCollected(storeSingleData);
                    }
                });
    }


    /**
     * 查找所当前店铺的搜藏状态
     * @param store
     */
    public void getFollow(Store store, User user) {

        // As in saveFollow, no request is made unless both store and user are present.
        if (store != null && user != null) {
            mFP.getFollow("" + store.id, "" + user.id)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<CollectSingleData>() {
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
                            DebugUtil.i("getFollow-onError" + e.getMessage());
                            mView.showLoading(false);

                        }

                        @Override
                        public void onNext(CollectSingleData collectSingleData) {
                            // The response data, null or not, is passed straight to onGetFollowed
                            // with no errorCode check.
                            mView.onGetFollowed(collectSingleData.data);
                        }
                    });
        }
    }

    public void findAllNoticeBySid(String sid) {
        // Notice loading uses no loading indicator.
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
                        // Success needs a non-null response with a non-empty data list. An empty
                        // list is reported through onLoadStoreNoticeFailed, the same callback used
                        // for request errors.
                        if (storeNoticeResponseData != null && storeNoticeResponseData.data != null && storeNoticeResponseData.data.size() > 0) {
                            mView.onLoadStoreNoticeSuccess(storeNoticeResponseData.data);
                        } else {
                            mView.onLoadStoreNoticeFailed();
                        }
                    }
                });
    }

    public void findAllSpecificationsByPid(String pid) {
        mFP.findAllSpecificationsByPid(pid)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SpecificationByPidData>>(FeiPuApp.mContext) {
                    @Override
                    protected void showLoadingProgress() {
                        mView.onLoadingProgress(true);
                    }

                    @Override
                    protected void closeLoadingProgress() {
                        mView.onLoadingProgress(false);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, so BaseSubscriber's handling completes before
                        // the view shows the exception message as an error toast.
                        super.onError(e);
                        mView.onToast(e.getMessage(), CustomerToast.STYLE_ERROR);
                        DebugUtil.i(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<SpecificationByPidData> specificationByPidDataBaseResponse) {
                        super.onNext(specificationByPidDataBaseResponse);
                        // The unwrapped data is passed to onFindAllSpecificationsByPidSuccess
                        // without a null check.
                        SpecificationByPidData specificationByPidData = specificationByPidDataBaseResponse.getData();
                        mView.onFindAllSpecificationsByPidSuccess(specificationByPidData);
                    }
                });
    }

    public void addToShoppingCar(){
    }

    public void findAllSpecificationDetailBySfd_id(String sfd_id, String pid) {
        // The loading hooks are empty and onNext only defers to BaseSubscriber, so the view
        // receives nothing from this request.
        mFP.findAllSpecificationDetailBySfd_id(sfd_id, pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseResponse<SpecificationByPidData>>(FeiPuApp.mContext) {
                    @Override
                    protected void showLoadingProgress() {

                    }

                    @Override
                    protected void closeLoadingProgress() {

                    }

                    @Override
                    public void onNext(BaseResponse<SpecificationByPidData> specificationByPidDataBaseResponse) {
                        super.onNext(specificationByPidDataBaseResponse);
                    }
                });
    }

    public void buyNow() {
        // buyNow delegates to addToShoppingCar, so the two share one behaviour.
        addToShoppingCar();
    }
}
