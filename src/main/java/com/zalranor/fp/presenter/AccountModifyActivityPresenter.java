/*
 * Drives an account editing view: it fetches an upload token and saves the user's profile through
 * the shared FP service. Both calls run the network work on the io scheduler and deliver results
 * on the Android main thread, so the view callbacks run on the UI thread. After the first success
 * the token is cached in a static field, and later calls from any instance of this class answer at
 * once without a request. save shows a loading state, stores the returned user as the current
 * account, and reports the server's message and code to the view.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.UserData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.view.IAccountModifyActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountModifyActivityPresenter extends BasePresenter<IAccountModifyActivity> {
  /**
   * Static cache shared by all instances of this class. It stays null until a fetch succeeds, and
   * nothing here clears it.
   */
  public static QiNiuTokenData mToken;

    public AccountModifyActivityPresenter(Activity context, IAccountModifyActivity view) {
        super(context, view);
    }
    /**
     * 获取七牛云上传的token
     */
    public void getQiNiuToken() {
        // A cached token answers the view at once; otherwise a request starts and the view hears
        // back later.
        if (mToken != null) {
            mView.onTokenLoaded(mToken);
        } else {
            mFP.getQiNiuToken().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<QiNiuTokenData>() {
                        @Override
                        public void onCompleted() {
                            DebugUtil.i("QiNiuToken:完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            DebugUtil.i("QiNiuToken:失败"+e.getMessage());
                            // On failure the view still gets a callback, with null, so it is not
                            // left waiting for a token.
                            mView.onTokenLoaded(null);
                        }

                        @Override
                        public void onNext(QiNiuTokenData data) {
                            mToken = data;
                            mView.onTokenLoaded(data);
                        }
                    });
        }
    }
    /**
     * 保存修改个人设置信息
     *
     */
    public void save(User user) {
        // The id and sex ints become strings by concatenation, so an id of 42 is sent as "42". The
        // fourth argument is always passed as an empty string.
        mFP.modify(user.id+"", user.name, user.sex+"","",
                  user.picture).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<UserData>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(true);
                    }

                    @Override
                    public void onCompleted() {
                        mView.showLoading(false);
                        DebugUtil.i("signIn-onCompleted()");
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showLoading(false);
                        DebugUtil.i("signIn-onError()" + e.getMessage());
                        // When the request fails, -1 is passed as the code, with the exception
                        // message as the text.
                        mView.doSomthing(e.getMessage(), -1);
                    }

                    @Override
                    public void onNext(UserData data) {
                        DebugUtil.i("signIn-onNext()");
                        // A null reply is skipped silently. Otherwise the stored account is
                        // replaced whatever errorCode says, and errorCode must be numeric or
                        // parseInt throws.
                        if(data != null){
                            User item = data.data;
                            FeiPuApp.getFPHelper().setAccount(item);
                            mView.doSomthing(data.msg, Integer.parseInt(data.errorCode));
                        }
                    }
                });
    }
}
