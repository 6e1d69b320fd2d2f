/*
 * Listens for chat and command messages from the Hyphenate client for as long as this service
 * lives, registering itself in onCreate and unregistering in onDestroy. Ordinary chat messages
 * trigger a sound and vibration when the app is in the foreground, or one system notification per
 * message when it is not. In both cases an RxBus event then tells subscribers that messages
 * arrived. Command messages carry an order action that is turned into a status text and shown as a
 * notification that opens HomeActivity. A static helper separately reports, from the running
 * process list, whether the app is in the background.
 */
package com.zalranor.fp.ui;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.RxBus;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.chat.ChatActivity;
import com.zalranor.fp.util.DebugUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.util.EasyUtils;

import java.util.List;

/**
 * 环信后台服务
 */
public class EMService extends Service implements EMMessageListener {

    /**
     * Returns null, so clients can start this service but get no binder to bind to.
     */
    @Override
    public IBinder onBind(Intent intent) {
        DebugUtil.i("EMService = onBind()");
        return null;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        DebugUtil.i("EMService-onMessageReceived()");
        // In the foreground a single sound and vibration plays for the whole batch; in the
        // background every message in the list gets its own notification.
        if (EasyUtils.isAppRunningForeground(this.getApplicationContext())) {
            DebugUtil.i("EMService-前台接收到消息");
            playShotSound();
        } else {
            DebugUtil.i("EMService-后台接收到消息");
            for (EMMessage msg : messages) {
                postNtf(msg);
            }
        }

        //通知主页面
        postEvent();
    }

    /**
     * Each command message produces its own notification. The body is cast to EMCmdMessageBody, so
     * every message in the list must carry a command body.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        DebugUtil.i("接收到透传消息");
        for (EMMessage message : list) {
            EMCmdMessageBody cmmMessageBody = (EMCmdMessageBody) message.getBody();
            String action = cmmMessageBody.action();//获取自定义action
            //透传内容
            String log = String.format("透传消息:action:%s , message:%s", action, message.toString());

            // Stays empty for an unrecognised action, in which case the notification text is only
            // the prefix.
            String state_content = "";

            //消息状态
            switch (action) {
                case "EM_NOTI_NEW_ORDER": {
                    state_content = "新的订单";
                }
                break;
                case "EM_NOTI_USER_CANCEL_ORDER": {
                    state_content = "用户取消订单";
                }
                break;
                case "EM_NOTI_STORE_CANCEL_ORDER": {
                    state_content = "店铺取消订单";
                }
                break;
                case "EM_NOTI_STORE_ARGEE_ORDER": {
                    state_content = "店铺确认订单";
                }
                break;
                default: {

                }
            }


            //弹出通知：
            Bundle mBundle = new Bundle();
            mBundle.putInt("1", 2);
            // Custom sound addressed through the app's raw resources by package name and resource
            // id.
            Uri path = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_order);
            // autoCancel makes the notification disappear once tapped, and the tap opens
            // HomeActivity with the bundle built above.
            PugNotification.with(FeiPuApp.mContext)
                    .load()
                    .title("飞铺")
                    .message("订单消息:" + state_content)
                    .bigTextStyle("订单消息:" + state_content)
                    .smallIcon(R.mipmap.ic_launcher)
                    .largeIcon(R.mipmap.ic_launcher)
                    .flags(-1)
                    .sound(path)
                    .click(HomeActivity.class, mBundle)
                    .autoCancel(true)
                    .simple()
                    .build();

        }
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }


    @Override
    public void onCreate() {
        // Registering here and removing in onDestroy keeps the listener attached for exactly the
        // service's lifetime; without the removal the chat manager would keep calling into a
        // destroyed service.
        super.onCreate();
        DebugUtil.i("EMService-onCreate()");
        //注册为消息监听者
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugUtil.i("EMService-onDestroy()");
        //注销消息监听者
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    /**
     * 判断APP 是否处于后台
     *
     * @param context
     * @return
     */
    public static boolean isBackground(Context context) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // Only the entry whose process name equals the package name decides the answer. Any
        // importance other than IMPORTANCE_FOREGROUND counts as background, and if no entry
        // matches, the method returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                DebugUtil.i("此appimportace =" + appProcess.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    DebugUtil.i("处于后台" + appProcess.processName);
                    return true;
                } else {
                    DebugUtil.i("处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Builds a notification that opens ChatActivity with the sender as userId. The PendingIntent
     * request code is the hash of the sender, so messages from one sender share a PendingIntent
     * whose extras FLAG_UPDATE_CURRENT replaces, while different senders get separate ones.
     */
    public void postNtf(EMMessage msg) {
        /** 创建通知栏管理工具 */
        Uri path = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sound_chat);
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(getApplication());
        Bundle args = new Bundle();
        args.putString("userId", msg.getFrom());
        Intent i = new Intent();

        //根据 消息 构造新信息
        i.putExtras(args);
        i.setClass(EMService.this, ChatActivity.class);
        /** 创建PendingIntent作为设置激活事件 */
        PendingIntent contentIndent = PendingIntent.getActivity(getApplication(), String.valueOf(msg.getFrom()).hashCode(), i, PendingIntent.FLAG_UPDATE_CURRENT);


        // Concatenating with an empty string turns each result into text through String.valueOf,
        // so a null result becomes the word null instead of throwing.
        String userNick = "" + EaseUserUtils.getUserInfo(msg.getUserName());
        String latestMessageFromUser = "" + EaseSmileUtils.getSmiledText(this, EaseCommonUtils.getMessageDigest(msg, this));

        String fullMsg = userNick + ":" + latestMessageFromUser;

        /** 设置Notification的ContentIntent  **/
        builder.setContentIntent(contentIndent)
                /** 设置Notification的左侧图标*/
                .setSmallIcon(R.drawable.ic_launcher)
                /**设置Notification状态标题 */
                .setTicker(fullMsg)
                /**设置Notification时间 */
                .setWhen(System.currentTimeMillis())
                /**设置Notification可以清除 */
                .setAutoCancel(true)
                .setSound(path)

                /** 设置Notification展开显示内容 */
                .setContentTitle("飞铺")
                .setContentText(fullMsg);

        Notification notification = builder.getNotification();
        // The id is the current time in milliseconds truncated to int, so successive notifications
        // almost always get distinct ids and stack rather than replace each other.
        int id = (int) System.currentTimeMillis();
        /** 发出通知 **/
        notificationManager.notify(id, notification);
    }


    /**
     * Posts the string received under the tag evenEMMessage for subscribers to that tag.
     */
    public void postEvent() {
        RxBus.get().post("evenEMMessage", "received");
    }

    /**
     * Kept so that the next call can release the previous pool before creating a new one.
     */
    private SoundPool pool;

    /**
     * Loading is asynchronous, so playback starts from the load-complete callback, using the id
     * returned by load. Vibration is attempted right away, and any exception from it is printed
     * instead of thrown.
     */
    public void playShotSound() {
        if (pool != null) {
            pool.release();
        }
        pool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        final int sourceid = pool.load(this, R.raw.sound_chat, 0);

        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sourceid, 2, 2, 0, 0, 1);
            }
        });

        try {
            vibrate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vibrate() {

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Pattern: wait 100 ms, vibrate 100 ms, pause 100 ms, vibrate 1000 ms; the repeat index -1
        // plays it once.
        long[] pattern = {100, 100, 100, 1000};
        vibrator.vibrate(pattern, -1);
    }
}
