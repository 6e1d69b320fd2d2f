/*
 * Runs a timer that logs a running message every two seconds while the shared isShow flag is true,
 * and lets a bound client switch that flag through MyBinder. The timer starts in onCreate and is
 * cancelled in onDestroy. A separate method posts a fixed message notification with the order
 * sound.
 */
package com.zalranor.fp.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zalranor.fp.R;
import com.zalranor.fp.util.DebugUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {

    //任务
    Timer timer = null;
    Work work = null;
    /**
     * Volatile because binder calls write it on one thread while the timer thread reads it; it
     * starts true, so logging runs from the first tick.
     */
    volatile boolean isShow = true;

    public final String TAG = "HelloTwoDService_TAG";

    @Override
    public void onCreate() {
        super.onCreate();
        work = new Work();
        DebugUtil.i("onCreate");
        timer = new Timer();
        // First run after 1000 ms, then every 2000 ms, on the timer's own background thread.
        timer.schedule(work, 1000, 2000);
    }


    public void onStart(int startId, Bundle arg) {
        Log.d(TAG, "onStart");
    }



    protected void showNotification() {
        Uri path = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.sound_order);
        /** 创建通知栏管理工具 */
        NotificationManager manger = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.drawable.ic_launcher)
                    /**设置Notification状态标题 */
                    .setTicker("消息")
                    /**设置Notification时间 */
                    .setWhen(System.currentTimeMillis())
                    /**设置Notification可以清除 */
                    .setAutoCancel(true)
                    .setSound(path)

                    .setContentTitle("飞铺")
                    .setContentText("收到消息");

            Notification notification = builder.getNotification();
            // The id comes from the clock truncated to int, so repeated calls post separate
            // notifications rather than replacing one.
            int id = (int) System.currentTimeMillis();
            /** 发出通知 **/
            manger.notify(id, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }


    public class Work extends TimerTask {

        @Override
        public void run() {
            if (isShow) {
                DebugUtil.i("time:"+ System.currentTimeMillis()+"running...");
            }
        }
    }

    public interface IMyBinder {
        /*开始或者恢复 秒表*/
        void startShow();

        /*停止 秒表*/
        void stopShow();
    }

    /**
     * Only flips the flag: the timer keeps ticking either way, and the stopped state just
     * suppresses the log line.
     */
    public class MyBinder extends Binder implements IMyBinder {
        @Override
        public void startShow() {
            DebugUtil.i("startShow()");
            if (!isShow) {
                isShow = true;
            }
        }

        @Override
        public void stopShow() {
            DebugUtil.i("stopShow()");
            if (isShow) {
                isShow = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Cancelling stops future runs of the task and ends the timer thread; nulling the field
        // makes a second call harmless.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
