/*
 * Posts a notification that uses the push message's title and alert as its text. Tapping it opens
 * MainActivity with ACTION_VIEW and the given link as intent data.
 */
package com.velnemex.ethanol.mobile.airship

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.NotificationCompat

import com.velnemex.ethanol.mobile.R
import com.velnemex.ethanol.mobile.ui.MainActivity
import com.urbanairship.push.PushMessage

class DeeplinkNotificationService(private val context: Context) {

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        const val DEEPLINK_CHANNEL_ID = "deeplink_channel"
    }

    /**
     * The notification id is fixed at 0, so each call replaces the notification posted by the
     * previous call instead of adding another one.
     */
    fun showDeeplinkNotification(deeplink: String?, pushMessage: PushMessage) {
        val mainActivityIntent = Intent(context, MainActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(deeplink)
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            mainActivityIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // On Android 8 and later, the notification only appears if a channel with
        // DEEPLINK_CHANNEL_ID has been created.
        val notificationBuilder = NotificationCompat.Builder(context, DEEPLINK_CHANNEL_ID)
            .setContentTitle(pushMessage.title)
            .setContentText(pushMessage.alert)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentIntent(pendingIntent)

        notificationManager.notify(0, notificationBuilder.build())
    }
}
