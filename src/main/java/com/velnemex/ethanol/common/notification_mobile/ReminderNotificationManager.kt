package com.velnemex.ethanol.common.notification_mobile

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import com.velnemex.farkit.log.Log

import java.util.concurrent.atomic.AtomicInteger

/**
 * Builds and displays reminder notifications for upcoming Auvio live programs.
 *
 * Notifications are enqueued via a [ReminderNotificationWorker] so they can be
 * scheduled with a delay matching the program start time. At fire time, this
 * manager downloads the live thumbnail, builds a [NotificationCompat] payload
 * with a deep link to the live page and posts it on the appropriate channel.
 *
 * Two factory paths exist:
 *  - [LivePageContent.createReminderNotification]: schedules a future reminder
 *    via WorkManager from a curated Auvio content object;
 *  - [createReminderNotification]: posts an immediate "live started" reminder
 *    using primitive inputs (used by the worker).
 *
 * Notification IDs come from a thread-safe [NotificationID] counter.
 */
object ReminderNotificationManager {

    /**
     * Schedules a reminder notification for this [LivePageContent] via [ReminderNotificationWorker].
     *
     * Uses [createReminderNotificationWorker] so the notification post is
     * delayed to the live program's [LivePageContent.start] time.
     *
     * @param context Application context used to enqueue the worker and build the payload.
     */
    fun LivePageContent.createReminderNotification(context: Context) {
        Log.v("Page","worker start\u00d2")
        val resourceTitle = this.title.toString()
        val resourceId: String = this.resourceId
        // Passed as an absolute instant in epoch milliseconds, not a delay; the worker builder
        // subtracts the current time from it.
        val startTime = this.start.time
        // A missing background sends a null image URL, which takes the no-icon path when the
        // worker fires.
        createReminderNotificationWorker(
            context = context,
            title = resourceTitle,
            timeDelayInSeconds = startTime,
            resourceId = resourceId,
            notificationType = NotificationType.PROGRAM_REMINDER_ID,
            notificationImage = this.background?.getUrl(296)
        )
    }

    /**
     * Loads the [notificationImage] bitmap and posts the reminder notification.
     *
     * Ensures the notification channel exists before the asynchronous Glide
     * fetch. On Glide failure, falls back to layout build with `null` icon
     * (see [createNotificationLayout]).
     *
     * @param context Application context.
     * @param title Notification title.
     * @param resourceId Target live resource id used to compose the deep link.
     * @param startTime Unix timestamp of the live start. Currently unused.
     * @param notificationImage Image URL to fetch; null yields a notification without image.
     */
    fun createReminderNotification(
        context: Context,
        title: String,
        resourceId: String,
        startTime : Long,
        notificationImage : String?
    ) {
        // On API 26+ a notification posted to a channel that does not exist is not shown, so the
        // channel is registered before any post.
        createNotificationChannel(context, NotificationType.PROGRAM_REMINDER_ID)
        // The fixed "just started" string becomes the title and the program title moves to the
        // content text.
        val warning = context.getString(R.string.reminder_notification_live_just_started)
        createReminderNotification(
            context = context,
            title = warning,
            subtitle = title,
            resourceId = resourceId,
            startTime = startTime,
            notificationType = NotificationType.PROGRAM_REMINDER_ID,
            notificationImage = notificationImage
        )
    }

    /**
     * Fetches [notificationImage] via Glide and forwards the result
     * (success bitmap or null on failure) to [createNotificationLayout].
     */
    private fun createReminderNotification(
        context: Context,
        title: String,
        subtitle: String,
        notificationType: NotificationType,
        resourceId: String? = null,
        startTime: Long? = null,
        notificationImage: String?
    ) {
        // A null URL makes Glide report a failed load, so the notification is still posted, just
        // without a large icon.
        Glide.with(context).asBitmap().load(notificationImage)
            .addListener(object : RequestListener<Bitmap?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>,
                    isFirstResource: Boolean
                ): Boolean {
                    createNotificationLayout(
                        context = context,
                        title = title,
                        subtitle = subtitle,
                        notificationType = notificationType,
                        resourceId = resourceId,
                        resource = null
                    )
                    // Returning true marks the event as handled, so Glide does not also deliver it
                    // to the FutureTarget from submit(), which nothing keeps.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    createNotificationLayout(context, title, subtitle, notificationType, resourceId, resource)
                    return true
                }
            }).submit()
    }

    /**
     * Builds the final [Notification] and posts it via
     * [NotificationManagerCompat]. The notification carries:
     *  - the optional [resource] bitmap as a "large icon";
     *  - a deep link `auvio://page/live/{resourceId}` resolved through a
     *    [PendingIntent] with `FLAG_IMMUTABLE`;
     *  - the channel for [NotificationType.PROGRAM_REMINDER_ID].
     */
    fun createNotificationLayout (
        context : Context,
        title: String,
        subtitle:String,
        notificationType: NotificationType,
        resourceId: String? = null,
        resource: Bitmap? = null){
        // No action or component is set, so the activity is resolved from the data URI alone.
        val intent = Intent()
        when(notificationType){
            NotificationType.PROGRAM_REMINDER_ID -> {
            // A null resourceId is interpolated as the text "null" in the link.
            intent.data =
                Uri.parse("auvio://page/live/${resourceId}")

            // PendingIntents with request code 0 are shared when their intents match by
            // filterEquals. The data URI takes part in that match, so only reminders for the same
            // resource share one. FLAG_IMMUTABLE is required when targeting API 31+.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // The channel id must equal the id used in createNotificationChannel, which is also
            // the enum name.
            val notification = NotificationCompat.Builder(context, notificationType.name)
                .setLargeIcon(resource)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(
                    ContextCompat.getColor(context, R.color.auvio_yellow)
                )
                .setColorized(true)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(subtitle)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setVibrate(longArrayOf(2L))
                .build()
            with(NotificationManagerCompat.from(context)) {
                // Each post takes a fresh ID, so reminders never replace one another. Two
                // reminders for the same live show as two notifications.
                notify(NotificationID.ID, notification)
            }
           }
        }

    }

    /**
     * Registers the notification channel for [notificationType] on API 26+.
     *
     * Devices running below API 26 (Oreo) do not have channels and
     * skip this step.
     */
    private fun createNotificationChannel(context: Context, notificationType: NotificationType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Only the first creation fixes the importance. Raising this value later does not
            // affect installs where the channel already exists.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                notificationType.name,
                context.getString(notificationType.title),
                importance
            ).apply {
                description = context.getString(notificationType.desc)
                // Public visibility shows the full title and text on the lock screen.
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Thread-safe counter used to assign unique notification IDs to every
     * posted notification.
     */
    object NotificationID {
        /**
         * The first ID issued is 1001. The counter is held in memory only and restarts with each
         * process.
         */
        private val c = AtomicInteger(1000)
        /**
         * Every read increments the counter, so read it once per notification.
         */
        val ID: Int get() = c.incrementAndGet()
    }
}
