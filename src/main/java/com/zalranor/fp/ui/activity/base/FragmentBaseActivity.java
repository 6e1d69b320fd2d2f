/*
 * Gives FragmentActivity screens the same foreground chat alerts. From onResume to onPause a chat
 * message listener is registered. It turns plain messages into a notification naming the first
 * sender, and command messages into order notifications; both kinds open HomeActivity when tapped.
 * Both kinds share notification id 1, so each new one replaces the last.
 */
package com.zalranor.fp.ui.activity.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.zalranor.fp.R;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.util.List;

public class FragmentBaseActivity extends FragmentActivity {

    /**
     * Kept from onResume to onPause so that the instance removed is the one that was added.
     */
    EMMessageListener msgListener;

    @Override
    protected void onResume() {
        super.onResume();
        msgListener = new EMMessageListener() {

            @Override
            public void onMessageReceived(List<EMMessage> message) {
                // Only the first message's sender appears in the text. The callback reads index 0,
                // so it relies on the list holding at least one message.
                Uri uri = Uri.parse("android.resource://"
                        +getPackageName()+"/"+R.raw.sound_order);
                //创建一个通知消息的管理
                NotificationManager manager = (NotificationManager)
                        getSystemService(NOTIFICATION_SERVICE);
                //创建通知消息构造器
                Notification.Builder builder = new Notification.Builder(FragmentBaseActivity.this);
                Intent intent = new Intent(FragmentBaseActivity.this, HomeActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated notifications refresh one
                // PendingIntent to HomeActivity instead of adding new ones.
                PendingIntent pendingIntent = PendingIntent.getActivity(FragmentBaseActivity.this,
                        0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setTicker("收到消息")
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setSound(uri)
                        .setContentTitle("飞铺")
                        .setContentText("来自:" + message.get(0).getFrom() + "的消息");
                //利用通知消息的广播器进行消息发送
                Notification notification = builder.getNotification();
                manager.notify(1, notification);

            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

                for (EMMessage message : messages) {
                    // Each body is cast to EMCmdMessageBody; a message with another body type
                    // throws here and ends the loop.
                    EMCmdMessageBody cmmMessageBody = (EMCmdMessageBody) message.getBody();
                    final String action = cmmMessageBody.action();//获取自定义action

                    String.format("透传消息:action:%s , message:%s", action, message.toString());

                    // Unlisted actions leave this empty. For example, the action EM_NOTI_NEW_ORDER
                    // gives the ticker 新的订单 and the content text 订单消息:新的订单.
                    String state_content = "";
                    switch (action) {
                        case "EM_NOTI_NEW_ORDER":
                            state_content = "新的订单";
                            break;
                        case "EM_NOTI_USER_CANCEL_ORDER":
                            state_content = "用户取消订单";
                            break;
                        case "EM_NOTI_STORE_CANCEL_ORDER":
                            state_content = "店铺取消订单";
                            break;
                        case "EM_NOTI_STORE_ARGEE_ORDER":
                            state_content = "店铺确认订单";
                            break;
                    }

                    Uri uri = Uri.parse("android.resource://"
                            +getPackageName()+"/"+R.raw.sound_order);
                    //创建一个通知消息的管理
                    NotificationManager manager = (NotificationManager)
                            getSystemService(NOTIFICATION_SERVICE);
                    //创建通知消息构造器
                    Notification.Builder builder = new Notification.Builder(FragmentBaseActivity.this);
                    Intent intent1 = new Intent(FragmentBaseActivity.this, HomeActivity.class);
                    // SINGLE_TOP reuses a HomeActivity already at the top instead of stacking
                    // another, and NEW_TASK lets the activity start in its own task when needed.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(FragmentBaseActivity.this,
                            0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingIntent)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setTicker(state_content)
                            .setWhen(System.currentTimeMillis())
                            .setAutoCancel(true)
                            .setSound(uri)
                            .setContentTitle("飞铺")
                            .setContentText("订单消息:" + state_content);
                    //利用通知消息的广播器进行消息发送
                    Notification notification = builder.getNotification();
                    // Posted once per command message under id 1, so when a batch holds several,
                    // only the last one remains.
                    manager.notify(1, notification);
                }
            }

            // Acknowledgements and message changes are ignored.
            @Override
            public void onMessageReadAckReceived(List<EMMessage> message) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters in onPause, so only a resumed activity posts these alerts.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
