/*
 * Drives EMService, the chat service the app starts, by sending messages through
 * InProcessChatServer, and checks the notifications and vibration it produces. Each test resets
 * shared state and creates the service from the start request the app recorded. It then logs in
 * the seller, opens a ClausePresenterActivity screen and sends messages as the buyer. In the
 * background, a text message yields notifications with sound, text and a tap intent. When the
 * screen is paused instead, a plain message only vibrates, while an order command is still
 * notified.
 */
package com.zalranor.fp.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.InProcessChatServer;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.zalranor.fp.R;
import com.zalranor.fp.TestApp;
import com.zalranor.fp.ui.activity.HomeActivity;
import com.zalranor.fp.ui.activity.chat.ChatActivity;
import com.zalranor.fp.ui.activity.other.ClausePresenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EMServiceTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Creates the chat service that the app started, as the system would. */
    private void runTheStartedChatService() {
        // Robolectric only records the start request, so the service is created here with that
        // exact intent. An empty queue would fail on the null intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EMService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(EMService.class, started).create();
    }

    private void putTheAppInTheBackground() {
        // The app's own process is reported as IMPORTANCE_CACHED, so any check of the running
        // processes sees the app as not in the foreground.
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo();
        me.processName = app.getPackageName();
        me.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(me));
    }

    private static Uri sound(int raw) {
        // Builds the android.resource URI of a raw resource in package com.zalranor.fp, the form
        // that Notification.sound is compared with.
        return Uri.parse("android.resource://com.zalranor.fp/" + raw);
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into "null" instead of throwing, so a failed
        // assertion shows the difference.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    @Test
    public void aMessageInTheBackgroundIsNotifiedWithTheChatSound() {
        runTheStartedChatService();
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        // The first call asks for the buyer's profile, and waitFor idles until it is available, so
        // the profile is there before the message arrives.
        EaseUserUtils.getUserInfo(TestApp.BUYER);
        TestApp.waitFor(() -> EaseUserUtils.getUserInfo(TestApp.BUYER) != null);
        Robolectric.buildActivity(ClausePresenterActivity.class).setup();
        putTheAppInTheBackground();

        InProcessChatServer.get().sendAs(TestApp.BUYER, EMMessage.createTxtSendMessage("还营业吗", TestApp.SELLER));
        TestApp.idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Two notifications are expected: one for the chat and one from the open screen's
        // listener. They are told apart below by their sound.
        assertEquals(2, posted.size());
        Notification chat = null;
        for (Notification n : posted) {
            // The chat notification is the one with raw resource 2131099649, which the next
            // assertion ties to R.raw.sound_chat. If several matched, the last one would win.
            if (sound(2131099649).equals(n.sound)) {
                chat = n;
            }
        }
        assertEquals(R.raw.sound_chat, 2131099649);
        assertEquals("住户小林:还营业吗", text(chat));
        // getSavedIntent returns the intent inside the PendingIntent. Tapping opens ChatActivity
        // with the sender as userId.
        Intent tap = shadowOf(chat.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(TestApp.BUYER, tap.getStringExtra("userId"));
        // The open screen's own listener.
        Notification screen = shadowOf(notifications).getNotification(1);
        assertEquals(sound(R.raw.sound_order), screen.sound);
        assertEquals("收到消息", text(screen));

        // A message from another sender leaves the first notification opening the first chat.
        InProcessChatServer.get().sendAs("13969000021", EMMessage.createTxtSendMessage("有货吗", TestApp.SELLER));
        TestApp.idle();
        // The first notification's tap intent still names the buyer after a message from a second
        // sender.
        assertEquals(TestApp.BUYER, shadowOf(chat.contentIntent).getSavedIntent().getStringExtra("userId"));
    }

    @Test
    public void inTheForegroundItOnlyVibratesAndAnOrderCommandIsNotifiedWithTheOrderSound() {
        runTheStartedChatService();
        TestApp.loginAs(TestApp.SELLER, TestApp.SEED_PASSWORD);
        ActivityController<ClausePresenterActivity> screen = Robolectric.buildActivity(ClausePresenterActivity.class).setup();
        // The screen is created and then paused, and unlike the background test no process list is
        // set.
        screen.pause();

        InProcessChatServer.get().sendAs(TestApp.BUYER, EMMessage.createTxtSendMessage("在吗", TestApp.SELLER));
        TestApp.idle();
        assertEquals(0, shadowOf(notifications).size());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Checks the exact pattern passed to the Vibrator: 100, 100, 100, 1000 ms.
        assertArrayEquals(new long[]{100, 100, 100, 1000}, shadowOf(vibrator).getPattern());

        // An EM_NOTI_NEW_ORDER command message is notified even though a plain message in the same
        // state was not.
        EMMessage order = EMMessage.createSendMessage(EMMessage.Type.CMD);
        order.addBody(new EMCmdMessageBody("EM_NOTI_NEW_ORDER"));
        order.setTo(TestApp.SELLER);
        InProcessChatServer.get().sendAs(TestApp.BUYER, order);
        TestApp.idle();
        assertEquals(1, shadowOf(notifications).size());
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(sound(R.raw.sound_order), n.sound);
        assertEquals("订单消息:新的订单", text(n));
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        // Passing -1 as the default makes a missing TAB extra fail, not match.
        assertEquals(HomeActivity.TAB_ORDER, tap.getIntExtra(HomeActivity.TAB, -1));
    }
}
