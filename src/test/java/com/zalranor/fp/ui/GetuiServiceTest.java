/*
 * Feeds push transmissions to the app through PushManager.deliverTransmission and checks what
 * follows. A JSON payload is stored as a StorePush row and notified. Its tap opens the shop when a
 * sid is present and the product page when only a pid is. Nothing is kept for a visitor, for text
 * that is not JSON, or for a user who turned product pushes off. A last test checks that the Getui
 * and Baidu receivers and MyService resolve from the app's manifest.
 */
package com.zalranor.fp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.zalranor.fp.FeiPuApp;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.core.db.StorePush;
import com.zalranor.fp.ui.activity.other.OtherScreens;
import com.zalranor.fp.ui.activity.product.ProductDetailActivity;
import com.zalranor.fp.ui.activity.store.StoreActivity;
import com.zalranor.fp.ui.receiver.PushTestReceiver;
import com.zalranor.fp.util.SettingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetuiServiceTest {
    private Application app;

    @Before
    public void setUp() {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** A transmission from the push server, as the Getui stand-in hands it to the app. */
    private void push(String payload) {
        // The payload is sent as UTF-8, so the Chinese text survives, and the call must report
        // that it was delivered. Idling then lets the app finish any handling posted to the main
        // looper.
        assertTrue(PushManager.getInstance().deliverTransmission(app, payload.getBytes(StandardCharsets.UTF_8)));
        TestApp.idle();
    }

    private static List<StorePush> kept() {
        // Reads the stored pushes synchronously, taking the query's first emission.
        return FeiPuApp.getApplication().getAtDbManager().queryStorePush().toBlocking().first();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void aPushedProductIsKeptAndNotifiedAndItsTapOpensTheShop() {
        // A logged-in user is needed, because the next test shows a visitor's push is not kept.
        OtherScreens.newUser("13961000301");
        push("{\"title\":\"榕华便利店上新\",\"message\":\"矿泉水 2 元一瓶\",\"sid\":\"7\",\"pid\":\"21\",\"picture\":\"seed/water.png\"}");

        StorePush kept = kept().get(0);
        assertEquals("榕华便利店上新", kept.getPushTitle());
        assertEquals("矿泉水 2 元一瓶", kept.getPushMessage());
        assertEquals("seed/water.png", kept.getPushPic());
        assertEquals("7", kept.getSid());
        assertEquals("21", kept.getPid());
        Notification n = notifications().get(0);
        assertEquals("榕华便利店上新", shadowOf(n).getContentTitle().toString());
        assertEquals("矿泉水 2 元一瓶", shadowOf(n).getContentText().toString());
        Intent tap = opens(n);
        assertEquals(StoreActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("7", tap.getStringExtra("sid"));
        assertEquals("21", tap.getStringExtra("pid"));

        // A shop's push without a product is notified too, and its tap opens the shop.
        push("{\"title\":\"榕华便利店\",\"message\":\"今日营业\",\"sid\":\"8\"}");
        // The first listed notification is expected to be this shop-only push. Its tap opens
        // StoreActivity with sid "8" and no pid checked.
        tap = opens(notifications().get(0));
        assertEquals(StoreActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("8", tap.getStringExtra("sid"));
    }

    @Test
    public void pushesAreLeftForVisitorsAndBlockersAndAProductOnlyPushOpensTheProduct() {
        // A visitor: nothing is kept.
        push("{\"title\":\"t\",\"message\":\"给游客\",\"sid\":\"7\",\"pid\":\"21\"}");
        assertEquals(0, kept().size());

        OtherScreens.newUser("13961000302");
        // With a pid but no sid, the tap opens ProductDetailActivity and not the shop.
        push("{\"title\":\"单品\",\"message\":\"只有商品\",\"pid\":\"22\"}");
        assertEquals(1, kept().size());
        Intent tap = opens(notifications().get(0));
        assertEquals(ProductDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("22", tap.getStringExtra("pid"));

        // Text that is not a push message is only logged.
        push("not json");
        // The malformed text adds neither a stored row nor a notification.
        assertEquals(1, kept().size());
        assertEquals(1, notifications().size());

        // Blocked in the settings: nothing more is kept.
        SettingUtil.getInstance().setAllowPushProduct(false);
        // The same kind of payload that was kept for this user is dropped once product pushes are
        // turned off in SettingUtil.
        push("{\"title\":\"t\",\"message\":\"被屏蔽\",\"sid\":\"7\",\"pid\":\"23\"}");
        assertEquals(1, kept().size());
    }

    @Test
    public void thePushPartsAreRegistered() {
        // Resolving by action checks the manifest. The Getui action is built from
        // PushManager.DEFAULT_APP_ID, and both intents are limited to this package.
        Intent getui = new Intent("com.igexin.sdk.action." + PushManager.DEFAULT_APP_ID).setPackage(app.getPackageName());
        assertEquals(GetuiService.class.getName(), receiverOf(getui));
        Intent baidu = new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName());
        assertEquals(PushTestReceiver.class.getName(), receiverOf(baidu));
        // MyService must resolve from an explicit intent, so it is declared in the manifest.
        assertEquals(MyService.class.getName(),
                app.getPackageManager().resolveService(new Intent(app, MyService.class), 0).serviceInfo.name);

        // The Baidu receiver logs what it is handed.
        app.sendBroadcast(baidu.putExtra("message_string", "hi"));
        TestApp.idle();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FeiPu")) {
            // Looks for an INFO entry under the tag "FeiPu", and |= keeps the flag true once any
            // entry matches.
            logged |= item.type == Log.INFO && item.msg.equals("百度推送:onMessage()");
        }
        assertTrue(logged);
    }

    private String receiverOf(Intent intent) {
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one receiver must match, so a missing or duplicated declaration fails.
        assertEquals(1, found.size());
        return found.get(0).activityInfo.name;
    }
}
