/*
 * Hosts a ChatFragment for the conversation whose id arrives in the userId extra, and keeps the
 * local contact table current for it. On create, if the id is not a group and has no stored row,
 * it fetches the store or user profile, inserts or updates the row, and posts evenEMMessage on the
 * RxBus. It also listens for evenEMGroup and closes itself when that event names its own
 * conversation. A static field points to the live instance, and a new intent for a different id
 * replaces the activity.
 */
package com.zalranor.fp.ui.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.FP;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.EM;
import com.zalranor.fp.data.StoreSingleData;
import com.zalranor.fp.data.UserData;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.fragment.ChatFragment;
import com.zalranor.fp.util.DebugUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.util.EasyUtils;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 聊天界面
 *
 */
public class ChatActivity extends AppCompatActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this instance.
	 */
	public static ChatActivity activityInstance = null;
	private EaseChatFragment chatFragment;
	private String toChatUsername;
	/**
	 * Subscription to the evenEMGroup event, released in onDestroy.
	 */
	private Subscription eventSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		activityInstance = this;
		// The same id is passed on to the fragment under the key userId.
		toChatUsername = getIntent().getExtras().getString("userId");
		upDateInfo(toChatUsername);
		chatFragment = new ChatFragment();
		//传入参数
		Bundle args = new Bundle();
		args.putString("userId", toChatUsername);
		chatFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

		//注册一个事件--evenEMGroup
		Observable<String> addOb = RxBus.get().register("evenEMGroup", String.class);
		// Events are delivered on the main thread, where finish() is called. For example, a post
		// of the current id closes this screen, while any other string is only logged.
		eventSubscription = addOb.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<String>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(String str) {
						DebugUtil.i("toChatUsername:" + toChatUsername + " str:" + str);
						if(toChatUsername.equals(str)){
							finish();
						}
					}
				});


	}

	private void upDateInfo(String toChatUsername) {
		// A null or empty id skips all lookups.
		if (TextUtils.isEmpty(toChatUsername)) {
			return;
		}
		// 更新聊天人的信息
		if (EMClient.getInstance().groupManager().getGroup(toChatUsername) == null) {

			// Group conversations skip everything below. For single chats, this manager's row
			// decides whether the id belongs to a store (isStore equal to "1").
			ATDbManager mATDbManager = new ATDbManager(this);
			EM mEM = mATDbManager.queryEMByPhoneNum(toChatUsername);

			FP mFP = MainFactory.getFPInstance();

			if (mEM != null && "1".equals(mEM.getIsStore())) {
				// 如果是店铺会话
				DebugUtil.i("如果是店铺会话" + toChatUsername);

				// The store is fetched from the server only when the application's database
				// manager has no row for this number.
				EM storeEM = FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(toChatUsername);
				if (storeEM == null) {//本地数据库 没有这个店铺
					// The request runs on the io scheduler, and results arrive on the main thread,
					// where the row is written and the event posted. Errors are dropped.
					mFP.findStoreByCellphone(toChatUsername)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribeOn(Schedulers.io())
							.subscribe(new Subscriber<StoreSingleData>() {
								@Override
								public void onCompleted() {

								}

								@Override
								public void onError(Throwable e) {

								}

								@Override
								public void onNext(StoreSingleData storeSingleData) {
									if (storeSingleData.data != null) {
										// The row is keyed by the cellphone the server returns,
										// not by the id that was requested.
										EM mEm2 = FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(storeSingleData.data.users.cellphone);

										if (mEm2 == null) {
											EM mEm = new EM();
											mEm.setNickName(storeSingleData.data.storeName);
											mEm.setPhoneNum(storeSingleData.data.users.cellphone);
											mEm.setIsStore("1");
											mEm.setSid(storeSingleData.data.id + "");
											mEm.setPic(storeSingleData.data.storeFacePicture);
											// An addEM or updateEM result above 0 counts as
											// success, and only then is evenEMMessage posted.
											if (FeiPuApp.getApplication().getAtDbManager().addEM(mEm) > 0) {
												DebugUtil.i(String.format("EM表，新增加店铺信息%s", storeSingleData.data.users.name));
												postEvent();
											}
										} else {
											// An existing row gets every store field overwritten.
											mEm2.setNickName(storeSingleData.data.storeName);
											mEm2.setPhoneNum(storeSingleData.data.users.cellphone);
											mEm2.setIsStore("1");
											mEm2.setSid(storeSingleData.data.id + "");
											mEm2.setPic(storeSingleData.data.storeFacePicture);
											if (FeiPuApp.getApplication().getAtDbManager().updateEM(mEm2) > 0) {
												DebugUtil.i(String.format("EM表，更新店铺信息%s", storeSingleData.data.storeName));
												postEvent();
											}
										}
									}
								}
							});
					}


			} else {
				DebugUtil.i("如果是普通");
				// No profile is fetched for the id admin1. Other ids that are not stores are
				// fetched only when no row exists.
				if (!toChatUsername.equals("admin1")) {

					EM userEM = FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(toChatUsername);
					if (userEM == null) {
						mFP.findInfomationByCellphone(toChatUsername)
								.observeOn(AndroidSchedulers.mainThread())
								.subscribeOn(Schedulers.io())
								.subscribe(new Subscriber<UserData>() {
									@Override
									public void onCompleted() {
										DebugUtil.i("loadUserProfile-onCompleted");
									}

									@Override
									public void onError(Throwable e) {
										DebugUtil.i("loadUserProfile-onError" + e.getMessage());
									}

									@Override
									public void onNext(UserData userData) {
										if (userData.data != null) {

											EM mEm2 = FeiPuApp.getApplication().getAtDbManager().queryEMByPhoneNum(userData.data.cellphone);
											if (mEm2 == null) {

												// New user rows get an empty isStore and sid, so
												// later lookups do not treat them as stores.
												EM mEm = new EM();
												mEm.setNickName(userData.data.name);
												mEm.setPhoneNum(userData.data.cellphone);
												mEm.setPic(userData.data.picture);
												mEm.setIsStore("");
												mEm.setSid("");

												if (FeiPuApp.getApplication().getAtDbManager().addEM(mEm) > 0) {
													DebugUtil.i(String.format("EM表，新增加用户信息%s", userData.data.name));
													postEvent();
												}
											} else {
												// Updates change only the name, cellphone and
												// picture; isStore and sid keep their stored values.
												mEm2.setNickName(userData.data.name);
												mEm2.setPhoneNum(userData.data.cellphone);
												mEm2.setPic(userData.data.picture);
												if (FeiPuApp.getApplication().getAtDbManager().updateEM(mEm2) > 0) {
													DebugUtil.i(String.format("EM表，更新用户信息%s", userData.data.name));
													postEvent();
												}
											}
										}
									}
								});


					}

				}
			}
		}
	}

	public void postEvent() {
		// Tells other subscribers that the contact table has changed.
		RxBus.get().post("evenEMMessage", "received");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (eventSubscription != null) {
			eventSubscription.unsubscribe();
		}
		// A replacement ChatActivity may already have set the field in its own onCreate; clearing
		// it only when it still points here keeps that newer reference.
		if (activityInstance == this) {
			activityInstance = null;
		}
	}
    @Override
    protected void onNewIntent(Intent intent) {
        // 保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // For the same conversation the intent is handled normally. For another id this screen
        // closes and a fresh one starts with the new intent, so only one chat screen stays open.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

	@Override
    public void onBackPressed() {
        // The fragment handles back first. If this is the only activity in the task, HomeActivity
        // is opened so the user lands in the app rather than leaving it.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
    }
}
