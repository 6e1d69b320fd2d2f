/*
 * Backs a settings screen: it gets an upload token and saves the edited user profile through the
 * shared FP service. The token is cached in a static field shared by all instances of this class.
 * Requests run on the io scheduler and results reach the view on the main thread. Only a reply
 * whose errorCode is "1001" updates the stored account and posts an "update" event under the
 * "evenUser" tag on RxBus. Every non-null reply is still passed to the view.
 */
package com.zalranor.fp.presenter;

import android.app.Activity;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.data.QiNiuTokenData;
import com.zalranor.fp.data.UserData;
import com.zalranor.fp.data.entity.User;
import com.zalranor.fp.ui.view.IAccountModifyActivity;
import com.zalranor.fp.util.DebugUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/***
 * 我的设置
 */
public class AccountPresenter extends BasePresenter<IAccountModifyActivity> {

	/**
	 * This cache is a separate static field from the token caches of the other presenters, even
	 * though it holds the same type of data.
	 */
	public static QiNiuTokenData mToken;

	public AccountPresenter(Activity context, IAccountModifyActivity view) {
		super(context, view);
	}

	/**
	 * 获取七牛云上传的token
	 */
	public void getQiNiuToken() {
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

						// A failed fetch is only logged here; onTokenLoaded is not called, so the
						// view gets no callback for this attempt.
						@Override
						public void onError(Throwable e) {
							DebugUtil.i("QiNiuToken:失败" + e.getMessage());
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
	 */
	public void save(User user) {
		mFP.modify(user.id + "", user.name, user.sex + "", "",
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
						mView.doSomthing(e.getMessage(), -1);
					}

					@Override
					public void onNext(UserData data) {
						DebugUtil.i("signIn-onNext()");
						if (data != null) {
							User item = data.data;
							// The account update and the bus event happen only for code "1001";
							// any other code reaches the view without changing the stored account.
							if ("1001".equals(data.errorCode)) {
								FeiPuApp.getFPHelper().setAccount(item);
								// The event is posted after setAccount, so a subscriber that
								// rereads the account sees the new one.
								RxBus.get().post("evenUser", "update");
							}
							mView.doSomthing(data.msg, Integer.parseInt(data.errorCode));
						}
					}
				});
	}
}
