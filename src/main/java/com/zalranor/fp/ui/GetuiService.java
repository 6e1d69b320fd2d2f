/*
 * Receives push broadcasts and acts on them only while the user is logged in and product pushes
 * are allowed in settings. A message payload is decoded as JSON into ProductPushData and stored as
 * a StorePush row with the current time. It is then shown as a notification that opens either the
 * store page or the product page, followed by a vibration. Other command actions lead to no
 * notification.
 */
package com.zalranor.fp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.R;
import com.zalranor.fp.core.db.ATDbManager;
import com.zalranor.fp.core.db.StorePush;
import com.zalranor.fp.data.ProductPushData;
import com.zalranor.fp.ui.activity.product.ProductDetailActivity;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.util.DebugUtil;
import com.zalranor.fp.util.PreferenceManagerUtil;
import com.zalranor.fp.util.SettingUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushConsts;
import com.igexin.sdk.PushManager;

import java.util.TimerTask;

/**
 * 推送广播
 */
public class GetuiService extends BroadcastReceiver {

    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugUtil.i(String.format("当前个推设备号：%s 接收到透传",
                PushManager.getInstance().getClientid(context)));

        //context 赋值
        mContext = context;

        //登陆后才处理推送
        if (PreferenceManagerUtil.getInstance().isLogin()) {
            //如果不允许 推送，则不处理
            if (!SettingUtil.getInstance().isAllowPushProduct()) {
                DebugUtil.i("已经取消接收");
            } else {
                Bundle bundle = intent.getExtras();
                // The command type comes from the extras under PushConsts.CMD_ACTION and decides
                // which branch runs.
                switch (bundle.getInt(PushConsts.CMD_ACTION)) {

                    case PushConsts.GET_MSG_DATA:
                        // 获取透传数据
                        DebugUtil.i("PushConsts.GET_MSG_DATA");
                        byte[] payload = bundle.getByteArray("payload");

                        if (payload != null) {
                            // Bytes are decoded with the platform default charset before being
                            // parsed as JSON.
                            String data = new String(payload);
                            showNotificaition(data);
                            DebugUtil.i("个推内容: " + data);
                        }
                        break;

                    case PushConsts.GET_CLIENTID:
                        // 获取ClientID(CID)
                        String cid = bundle.getString("clientid");
                        break;
                    default:
                        break;
                }
            }

        }
    }


    /**
     * 通知
     *
     * @param data
     */
    private void showNotificaition(String data) {

        // Stays null if the JSON cannot be parsed, and a null here later skips the notification
        // entirely.
        ProductPushData productPushData = null;
        Bundle bundle = new Bundle();

        try {
            Gson gson = new Gson();
            productPushData = gson.fromJson(data, ProductPushData.class);

            // Any exception while storing is caught here, so a failed save still lets the
            // notification below be shown when parsing succeeded.
            try {
                ATDbManager atDbManager = FeiPuApp.getApplication().getAtDbManager();

                StorePush storePush = new StorePush();
                storePush.setPushTitle(productPushData.title);
                storePush.setPushMessage(productPushData.message);
                storePush.setPushPic(productPushData.picture);
                // Appending an empty string stores a null id as the text null rather than failing.
                storePush.setPid(productPushData.pid + "");
                storePush.setSid(productPushData.sid + "");
                storePush.setTimestamp(System.currentTimeMillis());

                //插入数据
                if (atDbManager.addStorePush(storePush) > 0) {
                    DebugUtil.i("保存成功，推送消息");

                } else {
                    DebugUtil.i("保存失败，推送消息");
                }


            } catch (Exception e) {
                DebugUtil.i("保存失败" + e.getMessage());
                e.printStackTrace();
            }

        } catch (JsonSyntaxException e) {
            DebugUtil.i("解析异常");
            e.printStackTrace();
        }

        if (productPushData != null) {
            // A notification needs at least one of pid or sid. With sid present it opens
            // StoreActivity with both ids; with only pid it opens ProductDetailActivity. For
            // example, pid null and sid 12 goes to the store page with pid stored as null.
            if (productPushData.pid != null || productPushData.sid != null) {
                bundle.putString("pid", productPushData.pid);
                if (productPushData.sid != null) {
                    bundle.putString("sid", productPushData.sid);
                    PugNotification.with(FeiPuApp.mContext)
                            .load()
                            .title(productPushData == null ? " " : productPushData.title)
                            .message(productPushData == null ? "" : productPushData.message)
                            .bigTextStyle(productPushData == null ? "" : productPushData.message)
                            .smallIcon(R.mipmap.ic_launcher)
                            .largeIcon(R.mipmap.ic_launcher)
                            .flags(-1)
                            .click(StoreActivity.class, bundle)
                            .simple()
                            .build();

                } else {

                    PugNotification.with(FeiPuApp.mContext)
                            .load()
                            .title(productPushData == null ? " " : productPushData.title)
                            .message(productPushData == null ? "" : productPushData.message)
                            .bigTextStyle(productPushData == null ? "" : productPushData.message)
                            .smallIcon(R.mipmap.ic_launcher)
                            .largeIcon(R.mipmap.ic_launcher)
                            .flags(-1)
                            .click(ProductDetailActivity.class, bundle)
                            .simple()
                            .build();
                }
                // Vibrates only when one of the two notifications above was posted.
                vibrate();
            }
        }


    }

    private void vibrate() {

        Vibrator vibrator = (Vibrator) FeiPuApp.mContext.getSystemService(FeiPuApp.mContext.VIBRATOR_SERVICE);
        long[] pattern = {100, 100, 100, 1000};
        vibrator.vibrate(pattern, -1);
    }


    /**
     * Timer task that only logs the current push-allowed setting each time it runs.
     */
    public class Work extends TimerTask {

        @Override
        public void run() {

            DebugUtil.i(">>>>:" + SettingUtil.getInstance().isAllowPushProduct());
        }
    }
}
