/*
 * Supports store registration: it looks up a user by phone number, submits a new store with its
 * owner and invite code, and supplies a Qiniu token. Requests come from mFP, run on the io
 * scheduler and report to the IStoreSignUpActivity view on the Android main thread. A successful
 * registration also saves the returned owner as the local account through PreferenceManagerUtil.
 * The token is cached in a static field, so every instance of this presenter shares it.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.UserData;
import com.zalranor.fp.data.entity.Store;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreSignUpActivityPresenter extends BasePresenter<IStoreSignUpActivity> {
    public StoreSignUpActivityPresenter(Activity context , IStoreSignUpActivity view) {
        super(context, view);
    }

    /**
     * Starts null, is set only by a successful fetch in getQiNiuToken and is never cleared in this
     * class, so after the first success later calls skip the network.
     */
    public static QiNiuTokenData mToken =null;

    /**
     * 根据用户手机号码查询用户信息
     * @param cellphone 电话号码
     */
    public void findInfomationByCellphone(String cellphone) {
        // Only onNext reaches the view, passing the response's data; completion and errors produce
        // no view callback.
        mFP.findInfomationByCellphone(cellphone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserData>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(UserData userData) {
                        mView.onUserLoaded(userData.data);
                    }
                });
    }


    /**
     * 注册店铺
     */
    public void addStore(User user , Store store , String inviteCode) {

        // Both null checks return before any request, so a missing user or store only logs a line
        // and leaves the view untouched, with no loading indicator shown.
        if (user ==null){
            DebugUtil.i("Errow"+" user null");
            return;
        }

        if (store ==null){
            DebugUtil.i("Errow"+" store null");
            return;
        }

        // Non-string values are turned into request strings by concatenation with "", so a user id
        // of 42 is sent as "42".
        mFP.addStore(""+user.id,//用户id
                store.storeName,//门店名称
                store.storeAddress,//门店路名
                store.storePhone,//客服电话
                store.storePhone,//进货电话
                store.storeDesc,//门店简介
                store.storeOpenTime,//营业时间
                ""+store.storeLongitude,//经度
                ""+store.storeLatitude,//纬度
                store.storeFacePicture,//门面照片
                store.licenseId,//营业执照编号
                ""+store.identityCard,//身份证号码
                store.identityCardPicture,//身份证照片
                store.logoPicture,//店铺logo
                store.villageId,//区域id
                store.villageAddress,//区域地址
                store.villageName,
                ""+store.secondDirectorys.id,//二级目录
                inviteCode,//邀请码
                store.storeCity)//城市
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
                        mView.doSomthing("注册失败", -1);
                    }

                    @Override
                    public void onNext(StoreSingleData storeSingleData) {
                        // On errorCode "1001" the owner embedded in the returned store is saved as
                        // the local account before the view is told, so the account is already
                        // stored when the view handles the message.
                        if (storeSingleData.errorCode.equals("1001")){
                            Store mStore = storeSingleData.data ;
                            User mUser = mStore.users ;
                            //保存到本地
                            PreferenceManagerUtil.getInstance().setAccount(mUser);
                        }
                        // The message and parsed code reach the view for every response,
                        // successful or not; a failed request instead sends "注册失败" with code -1
                        // from onError.
                        mView.doSomthing(storeSingleData.msg , Integer.parseInt(storeSingleData.errorCode));
                    }
                });
    }

    /**
     * 获取七牛云token
     */
    public void getQiNiuToken() {
        // A cached token goes to the view at once, without any request.
        if (mToken!=null){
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
                            // A failed fetch leaves the cache empty, so the next call tries again.
                            // The view gets null.
                            DebugUtil.i("QiNiuToken:失败"+e.getMessage());
                            mView.onTokenLoaded(null);
                        }

                        @Override
                        public void onNext(QiNiuTokenData result) {
                            // Caching before notifying the view means a getQiNiuToken call made
                            // from inside onTokenLoaded already finds the token.
                            mToken = result;
                            mView.onTokenLoaded(result);

                        }
                    });
        }

    }
}
