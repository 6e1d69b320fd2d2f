/*
 * Stand-in for PugNotification (br.com.goncalves.pugnotification), which can't be had
 * here: Maven Central does not serve it. Written from the app's calls: the fields of one
 * notification, set in a chain, then simple() or progress() to post it.
 */
package br.com.goncalves.pugnotification.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public class Load {

    static final String CHANNEL_ID = "PugNotification";

    private final Context mContext;
    private final Notification.Builder mBuilder;
    /** As in the library, a notification given no identifier is posted under id 0. */
    private int mIdentifier;

    @SuppressWarnings("deprecation")
    Load(Context context) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = manager();
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "PugNotification",
                        NotificationManager.IMPORTANCE_DEFAULT));
            }
            mBuilder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            mBuilder = new Notification.Builder(context);
        }
        mBuilder.setWhen(System.currentTimeMillis()).setShowWhen(true);
    }

    NotificationManager manager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Load title(String title) {
        mBuilder.setContentTitle(title);
        return this;
    }

    public Load message(String message) {
        mBuilder.setContentText(message);
        return this;
    }

    /** The long text shown when the notification is expanded. */
    public Load bigTextStyle(String bigText) {
        mBuilder.setStyle(new Notification.BigTextStyle().bigText(bigText));
        return this;
    }

    public Load smallIcon(int smallIcon) {
        mBuilder.setSmallIcon(smallIcon);
        return this;
    }

    public Load largeIcon(int largeIcon) {
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), largeIcon));
        return this;
    }

    /** The Notification.DEFAULT_* flags (-1: all of sound, vibration and lights). */
    @SuppressWarnings("deprecation")
    public Load flags(int defaults) {
        mBuilder.setDefaults(defaults);
        return this;
    }

    @SuppressWarnings("deprecation")
    public Load sound(Uri sound) {
        mBuilder.setSound(sound);
        return this;
    }

    /** A tap on the notification starts this activity with the bundle as its extras. */
    public Load click(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(mContext, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) intent.putExtras(bundle);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) flags |= PendingIntent.FLAG_IMMUTABLE;
        mBuilder.setContentIntent(PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent, flags));
        return this;
    }

    public Load autoCancel(boolean autoCancel) {
        mBuilder.setAutoCancel(autoCancel);
        return this;
    }

    /** The id to post under; a later post with the same id replaces this one. */
    public Load identifier(int identifier) {
        mIdentifier = identifier;
        return this;
    }

    public Simple simple() {
        return new Simple(this);
    }

    public Progress progress() {
        return new Progress(this);
    }

    Notification.Builder builder() {
        return mBuilder;
    }

    /** Posts the notification and returns it. */
    Notification post() {
        Notification notification = mBuilder.build();
        manager().notify(mIdentifier, notification);
        return notification;
    }
}
