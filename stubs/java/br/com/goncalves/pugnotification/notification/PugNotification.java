/*
 * Stand-in for PugNotification (br.com.goncalves.pugnotification), which can't be had here: Maven
 * Central does not serve it. Written from the app's calls: PugNotification.with(ctx).load()
 * .title().message().bigTextStyle().smallIcon().largeIcon().flags().sound().click(Activity class,
 * bundle).autoCancel().identifier().simple().build(), .progress().value(..).build(), and
 * cancel(id). It posts a real android Notification with those fields through NotificationManager
 * (on Android 8+ in a "PugNotification" channel).
 */
package br.com.goncalves.pugnotification.notification;

import android.app.NotificationManager;
import android.content.Context;

public class PugNotification {

    private final Context mContext;

    private PugNotification(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    /** Starts a new notification. */
    public Load load() {
        return new Load(mContext);
    }

    /** Takes down the notification posted under this identifier. */
    public void cancel(int identifier) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(identifier);
    }
}
