// Stand-in for Airship's push manager (com.urbanairship.push, not served here), written from the
// app's calls. It keeps the user-notifications flag (off until set), the FCM token, the push and
// notification listeners, and records every push received (getReceivedMessages). A push with an
// alert, while the flag is on, is posted as a real notification (channel "airship", the app's
// launch intent) under a fresh id and told to the notification listener; every push is told to the
// push listeners. Java, as the app uses both `userNotificationsEnabled` and
// `isUserNotificationsEnabled`.
package com.urbanairship.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PushManager {
    public static final String NOTIFICATION_CHANNEL = "airship";

    private final Context context;
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private final List<PushMessage> received = Collections.synchronizedList(new ArrayList<>());
    private final AtomicInteger nextNotificationId = new AtomicInteger(1000);
    private volatile boolean userNotificationsEnabled;
    private volatile NotificationListener notificationListener;
    private volatile String pushToken;

    public PushManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public boolean isUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public NotificationListener getNotificationListener() {
        return notificationListener;
    }

    public String getPushToken() {
        return pushToken;
    }

    /** Every push received, in order. */
    public List<PushMessage> getReceivedMessages() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The FCM token, from AirshipFirebaseIntegration.processNewToken. */
    public void onNewToken(String token) {
        pushToken = token;
    }

    /** A push from AirshipFirebaseIntegration.processMessageSync. */
    public void onPushReceived(PushMessage message) {
        received.add(message);
        String alert = message.getAlert();
        boolean posted = false;
        if (userNotificationsEnabled && alert != null && !alert.isEmpty()) {
            int id = nextNotificationId.getAndIncrement();
            post(id, message);
            posted = true;
            NotificationListener listener = notificationListener;
            if (listener != null) {
                listener.onNotificationPosted(new NotificationInfo(message, id));
            }
        }
        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, posted);
        }
    }

    private void post(int id, PushMessage message) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Posts on a channel with id "airship" made here, not on Airship's default channel
        // "com.urbanairship.default".
        manager.createNotificationChannel(
                new NotificationChannel(NOTIFICATION_CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(message.getTitle())
                .setContentText(message.getAlert())
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // A tap only starts the app's launch activity. Airship instead routes the tap through
            // its own activity, which reports the open and calls onNotificationOpened, so that
            // listener call never happens here.
            builder.setContentIntent(PendingIntent.getActivity(context, id, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        Notification notification = builder.build();
        manager.notify(id, notification);
    }
}
