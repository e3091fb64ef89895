package com.velnemex.ethanol.common.notification_mobile

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.await

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * [Worker] that materialises a reminder notification when WorkManager fires it.
 *
 * Enqueued by [createReminderNotificationWorker] with `initialDelay` set to the
 * remaining time before the live program's `start`.
 *
 * The worker is intentionally thin: it reads the payload from
 * [Worker.getInputData] and forwards the resolved values to
 * [ReminderNotificationManager.createReminderNotification]. For any other
 * [NotificationType] it returns success without posting anything.
 */
class ReminderNotificationWorker(val context: Context, val params: WorkerParameters) :
    Worker(context, params) {

    /**
     * Always reports success, so WorkManager never retries, even when nothing was posted.
     */
    override fun doWork(): Result {
        // The keys must match those written in createReminderNotificationWorker.
        val type = inputData.getString("type")
        if (type == NotificationType.PROGRAM_REMINDER_ID.name) {
            // A missing title or resourceId makes the !! throw, and the work fails instead of
            // posting.
            ReminderNotificationManager.createReminderNotification(
                context = context,
                title = inputData.getString("title")!!,
                resourceId = inputData.getString("resourceId")!!,
                startTime = inputData.getLong("startTime", 0L),
                notificationImage = inputData.getString("notificationImage")
            )
        }
        return Result.success()
    }
}

/**
 * Returns true if at least one [androidx.work.WorkInfo] currently carries the
 * given reminder tag (the resource id used as the tag in
 * [createReminderNotificationWorker]).
 *
 * Suspending function — bridges the WorkManager future to coroutines via
 * WorkManager's `await()` extension.
 *
 * @param resourceID Live resource id used as the WorkManager tag.
 */
suspend fun isThereReminder(context: Context, resourceID: String): Boolean {
    // The lookup returns work in every state, including succeeded and cancelled, until WorkManager
    // prunes it.
    val workInfos = WorkManager.getInstance(context).getWorkInfosByTag(resourceID)
    return workInfos.await().isNotEmpty()
}

/**
 * Enqueues a delayed notification work via WorkManager.
 *
 * The initial delay is computed as `(delayTime - now)`, converted to
 * [TimeUnit.SECONDS], so when the work fires the live program has just started.
 * The work is tagged with [resourceId] so it can be found later.
 *
 * @param context Application context.
 * @param title Program title, shown as the notification text.
 * @param timeDelayInSeconds Unix timestamp in milliseconds at which the notification must fire.
 * @param notificationType Notification kind; selects the channel configuration.
 * @param resourceId Live resource id used both for the deep link and the WorkManager tag.
 * @param notificationImage Optional image URL to display as the large icon.
 */
fun createReminderNotificationWorker(
    context: Context,
    title: String,
    timeDelayInSeconds: Long,
    notificationType: NotificationType,
    resourceId: String? = null,
    notificationImage : String?
) {
    // Null values are stored as null and read back as null by getString.
    val data = Data.Builder()
        .putString("title", title)
        .putString("type", notificationType.name)
        .putString("resourceId", resourceId)
        .putString("notificationImage", notificationImage)
        .build()

    val currentDate = Date()
    // With start 90,500 ms after now, the delay is 90,500 ms. Converting to seconds truncates this
    // to 90 s, so the reminder can fire up to a second early. The delay is negative once start has
    // passed.
    val delay = timeDelayInSeconds - currentDate.time
    // A null resourceId gives every such work the shared tag "no resource".
    val notificationWork = OneTimeWorkRequestBuilder<ReminderNotificationWorker>()
        .setInitialDelay(TimeUnit.MILLISECONDS.toSeconds(delay), TimeUnit.SECONDS)
        .setInputData(data)
        .addTag(resourceId ?: "no resource")
        .build()

    // Not unique work: enqueuing twice for one resource schedules two reminders.
    WorkManager.getInstance(context).enqueue(notificationWork)
}
