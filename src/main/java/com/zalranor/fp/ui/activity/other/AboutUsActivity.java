/*
 * Runs the about screen: it shows the installed version, opens the intro, feedback, terms and
 * contact screens, and checks a server for a newer app version. onCreate starts and binds a
 * download service, and a Timer polls it every 500 ms on a background thread. Each poll posts a
 * message to MyHandler, which updates the progress views on the main thread. A version check
 * either warns that a download is running, offers an update whose link goes to the bound service,
 * or reports that the app is current. onDestroy cancels the timer and the pending check and
 * unbinds.
 */
package com.zalranor.fp.ui.activity.other;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.allen.library.SuperTextView;
import com.zalranor.fp.R;
import com.zalranor.fp.core.MainFactory;
import com.zalranor.fp.data.entity.AppVersion;
import com.zalranor.fp.ui.DownLoadService;
import com.zalranor.fp.ui.activity.feedback.FeedbackActivity;
import com.zalranor.fp.util.CommonUtils;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.ToastUtils;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 关于我们
 */
public class AboutUsActivity extends AppCompatActivity {

	@Bind(R.id.toolbar_title)
	TextView							toolbarTitle;
	@Bind(R.id.toolbar)
	Toolbar								toolbar;
	@Bind(R.id.tv_app_versionName)
	TextView							tvAppVersionName;
	@Bind(R.id.ly_check)
	LinearLayout						lyCheck;
	// 测试
	private boolean						isTest = false;
	@Bind(R.id.iv_logo)
	ImageView							ivLogo;
	@Bind(R.id.pgbar)
	ProgressBar							pgbar;
	@Bind(R.id.tv_progress)
	TextView							tvProgress;
	private MyHandler					mMyHandler;
	Timer								timer	= null;
	Work								work	= null;
	@Bind(R.id.stv_introduce)
	SuperTextView						stvIntroduce;
	@Bind(R.id.stv_feedback)
	SuperTextView						stvFeedback;
	@Bind(R.id.stv_service_provision)
	SuperTextView						stvServiceProvision;
	@Bind(R.id.stv_contact_us)
	SuperTextView						stvContactUs;
	/**
	 * binder and binded are set only by onServiceConnected; binded stays false until the service
	 * connects, and callers test it before using binder.
	 */
	private ServiceConnection			conn;
	private DownLoadService.MyBinder	binder;
	private boolean						binded;
	private Subscription				versionSubscription;

	/**
	 * The connection is built in the constructor so it exists before onCreate binds with it;
	 * onServiceDisconnected leaves binder and binded unchanged.
	 */
	public AboutUsActivity() {
		super();
		this.conn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				binder = (DownLoadService.MyBinder) service;
				binded = true;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
	}

	/**
	 * Builds the intent that opens this screen from any context.
	 */
	public static Intent getIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, AboutUsActivity.class);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ButterKnife.bind(this);
		initToolbar();
		refreshUI();
		// The timer starts before mMyHandler exists; Work checks for a null handler, so an early
		// tick sends nothing.
		heartBeat();
		mMyHandler = new MyHandler();
		//启动服务
		Intent bindIntent = new Intent(this, DownLoadService.class);
		startService(bindIntent);
		//绑定服务
		bindService(bindIntent, conn, BIND_AUTO_CREATE);
	}

	private void refreshUI() {
		// For a version name of 1.2 the label reads "飞铺  v1.2".
		tvAppVersionName.setText("飞铺  v" + CommonUtils.getVersionName(this));
	}

	private void initToolbar() {
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbarTitle.setText("关于飞铺");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Long-pressing the logo toasts the installed versionCode; returning true consumes the press.
	 */
	@OnLongClick(R.id.iv_logo)
	public boolean OnLongClick(View view) {
		switch (view.getId()) {
			case R.id.iv_logo:
				ToastUtils.showShort("versionCode: " + CommonUtils.getVersionCode(this));
				break;
		}
		return true;
	}

	// 提示版本更新
	protected void showUpdataDialog(final String link) {
		// link is captured by the positive button and passed to downApp;
		// setCanceledOnTouchOutside(false) keeps a touch outside from closing the dialog.
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("版本升级");
		builer.setMessage("飞铺已发布新的版本，请您更新，确保正常使用，感谢您的信任！");
		// 当点确定按钮时从服务器上下载新的apk
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downApp(link);
			}
		});
		// 当点取消按钮时关闭对话框
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 下载新版本
	 */
	public void downApp(String link) {
		// If the service has not connected yet, confirming the update does nothing.
		if (binded) {
			binder.startDownLoad(link);
		}
	}

	/**
	 * 清除所有下载缓存
	 */
	public void clearALLDownLoad() {
		// Deletes the direct entries of the downloader's default save root and logs each name. It
		// stops early, with a log line, if the root is missing, is not a directory, or cannot be
		// listed. Subdirectories are not walked, and File.delete leaves a non-empty directory in
		// place.
		File f = new File(FileDownloadUtils.getDefaultSaveRootPath());
		if (!f.exists()) {
			DebugUtil.i(String.format("check file files not exists %s", f.getAbsolutePath()));
			return;
		}
		if (!f.isDirectory()) {
			DebugUtil.i(String.format("check file files not directory %s", f.getAbsolutePath()));
			return;
		}
		File[] paths = f.listFiles();
		if (paths == null) {
			DebugUtil.i("目录没有文件");
			return;
		}
		for (File item : paths) {
			item.delete();
			DebugUtil.i("删除文件:" + item.getName());
		}
	}

	private void checkVersion() {
		// While a download runs, the user only sees a wait notice. Otherwise the request runs on
		// an io thread and results arrive on the main thread, where dialogs can be shown. The
		// subscription is kept so onDestroy can cancel it.
		if (binder != null && binder.isRunning()) {
			showWaitDialog("温馨提示", "正在下载飞铺,请耐心等候");
		} else {
			DebugUtil.i("判断版本更新");
			versionSubscription = MainFactory.getFPInstance().checkAndroidVersion("0").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Subscriber<AppVersion>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					// Errors are only logged; the user sees no dialog.
					DebugUtil.error("-1", "获取版本错误");
				}

				@Override
				public void onNext(AppVersion appVersion) {
					// Compares integer version codes: installed 12 against server 13 shows the
					// update dialog with appVersion.url, while 13 against 13 shows the up-to-date
					// dialog unless isTest is set.
					if (CommonUtils.getVersionCode(AboutUsActivity.this) < appVersion.version) {
						showUpdataDialog(appVersion.url);
					} else {
						if (isTest) {
							showUpdataDialog(appVersion.url);
						} else {
							showNotDialog();
						}
					}
				}
			});
		}
	}

	/**
	 * 显示已经最新版本
	 */
	public void showNotDialog() {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle("温馨提示");
		builer.setMessage("当前版本是最新版本无需更新！");
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 提示等待
	 */
	public void showWaitDialog(String title, String msg) {
		AlertDialog.Builder builer = new AlertDialog.Builder(this);
		builer.setTitle(title);
		builer.setMessage(msg);
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builer.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void heartBeat() {
		/**
		 * 定时刷新下载进度
		 */
		work = new Work();
		DebugUtil.i("onCreate");
		timer = new Timer();
		// Work first runs 500 ms after scheduling, then every 500 ms, on the Timer's own thread.
		timer.schedule(work, 500, 500);// 启动timer
	}

	@OnClick({
										R.id.stv_introduce,
										R.id.stv_feedback,
										R.id.stv_service_provision,
										R.id.stv_contact_us,
										R.id.ly_check,
							}
	)
	public void onClick(View view) {
		// ly_check starts the version check; the other four ids each open a screen.
		switch (view.getId()) {
			case R.id.stv_introduce:
				startActivity(new Intent(this, AboutFPActivity.class));
				break;
			case R.id.stv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
				break;
			case R.id.stv_service_provision:
				startActivity(new Intent(this, ClausePresenterActivity.class));
				break;
			case R.id.stv_contact_us:
				startActivity(ContactUsActivity.getIntent(this));
				break;
			case R.id.ly_check:
				checkVersion();
				break;
		}
	}

	/**
	 * The download service keeps running, since it was started as well as bound.
	 */
	@Override
	protected void onDestroy() {
		// Stops future polling ticks. Unsubscribing keeps a late onNext from showing a dialog on a
		// destroyed activity.
		timer.cancel();
		if (versionSubscription != null) {
			versionSubscription.unsubscribe();
		}
		unbindService(conn);
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the bar as soon as the user returns, without waiting for the next timer tick.
		if (binded && pgbar != null)
			pgbar.setProgress(binder.getProgress());
	}

	/**
	 * Runs off the main thread, so it never touches views; it reads the service progress and hands
	 * it to MyHandler in a Message.
	 */
	public class Work extends TimerTask {
		@Override
		public void run() {
			if (binded) {
				if (mMyHandler != null) {
					/*
					 * 发送线程设定的标识信息传递给主线程
					 */
					Message mMessage = new Message();
					// Progress of 99 or more counts as finished: 99 sends MSG_DL_FINISH, while 45
					// sends MSG_DL_PROGRESS with the string "45" in the bundle.
					if (binder.getProgress() >= 99) {
						mMessage.what = MyHandler.MSG_DL_FINISH;
					} else {
						mMessage.what = MyHandler.MSG_DL_PROGRESS;
						//将数据存设置bundle对象中
						Bundle mBundle = new Bundle();
						mBundle.putString(MyHandler.MSG_KEY_DL_PROGRESS, "" + binder.getProgress());
						mMessage.setData(mBundle);
					}
					mMyHandler.sendMessage(mMessage);
				}
			} else {
				DebugUtil.i("刷新下载进度");
			}
		}
	}

	/**
	 * Created in onCreate with no Looper argument, so it uses the main thread's looper and
	 * handleMessage may update views.
	 */
	private class MyHandler extends Handler {
		private static final int	MSG_DL_PROGRESS			= 1;
		private static final int	MSG_DL_FINISH			= 2;
		private static final String	MSG_KEY_DL_PROGRESS		= "msg_key_dl_progress";

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_DL_PROGRESS:
					// 取得bundle,并从中取得相关的文本值 用以显示
					Bundle bundle = msg.getData();
					String runProgress = bundle.getString(MSG_KEY_DL_PROGRESS);
					// The bar and label stay as they are until progress exceeds 0. For "45" they
					// become visible and the label reads "下载: 45 %", since %% prints a literal
					// percent sign.
					if (Integer.parseInt(runProgress) > 0) {
						pgbar.setVisibility(View.VISIBLE);
						tvProgress.setVisibility(View.VISIBLE);
					}
					// The bar reads progress from binder again, not from the bundled string, so it
					// can be a tick newer than the label.
					pgbar.setProgress(binder.getProgress());
					tvProgress.setText(String.format("下载: %s %%", runProgress));
					break;
				case MSG_DL_FINISH:
					pgbar.setProgress(100);
					tvProgress.setText("下载完毕");
					// Finishing cancels the timer, so polling stops; heartBeat is called only from
					// onCreate.
					if (timer != null) {
						timer.cancel();
					}
					break;
			}
		}
	}
}
