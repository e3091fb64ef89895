/*
 * Follows a reminder from scheduling to the posted notification. A live page comes from the local
 * backend, the reminder is scheduled through WorkManager with a delay up to the live's start, and
 * the test driver then marks that delay as met. WorkManager runs on a synchronous executor, so the
 * worker has finished when the call returns. The notification itself still waits for an image
 * fetch, so the main looper is polled for it. Finally the test checks the notification's channel
 * and text, and checks that its intent's link leads to the same live page and to the main
 * activity.
 */
package com.velnemex.ethanol.common.notification_mobile

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import backend.BackendServer
import com.velnemex.ethanol.common.TestEthanolApplication
import com.velnemex.ethanol.common.TestEthanolApplication.Component
import com.velnemex.ethanol.common.notification_mobile.ReminderNotificationManager.createReminderNotification
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = TestEthanolApplication::class)
class ReminderNotificationTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()
    /**
     * A getter, so each read returns the notifications posted so far.
     */
    private val notifications get() = shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        backend.start(18080)
        // EthanolApplication initializes WorkManager itself; here with the test driver.
        WorkManagerTestInitHelper.initializeTestWorkManager(application, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun aReminderOnAComingLivePostsAtItsStartANotificationThatOpensTheLivePage() {
        val repository = Component.appContainer().repositoryCollection.auvioRepository
        // Of two slots of one channel at most one is on air: the other one is to come.
        val live = listOf("l11", "l13").map { repository.getPage("direct/$it").content as LivePageContent }
            .first { it.start.after(Date()) }
        // No reminder exists before scheduling, so the true result later comes from this test.
        assertFalse(runBlocking { isThereReminder(application, live.resourceId) })

        // As PageViewModel.createNotificationReminder sets it.
        live.createReminderNotification(application)

        assertTrue(runBlocking { isThereReminder(application, live.resourceId) })
        val work = WorkManager.getInstance(application).getWorkInfosByTag(live.resourceId).get().single()
        // The delay should match the time left until the start, within 2 s for the time between
        // scheduling and this read.
        assertEquals((live.start.time - System.currentTimeMillis()).toDouble(), work.initialDelayMillis.toDouble(), 2_000.0)
        // Nothing is posted while the delay runs.
        assertTrue(notifications.isEmpty())

        // setInitialDelayMet runs the work at once; with the synchronous executor it has SUCCEEDED
        // by the next line.
        WorkManagerTestInitHelper.getTestDriver(application)!!.setInitialDelayMet(work.id)
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(application).getWorkInfoById(work.id).get()!!.state)
        // The notification is posted once Glide has fetched the live's image.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s of real time and stops as soon as a notification appears; single
        // then fails if there is none or more than one.
        while (notifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val notification = notifications.single()
        assertEquals(NotificationType.PROGRAM_REMINDER_ID.name, notification.channelId)
        assertEquals(live.title, notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("auvio://page/live/${live.resourceId}", intent.dataString)
        // Its page (the link's path) is the live's.
        assertEquals(live.resourceId, (repository.getPage(intent.data!!.path!!.removePrefix("/")).content as LivePageContent).resourceId)
        // The intent resolves to this activity, so tapping the notification opens the app's main
        // screen.
        assertEquals("com.velnemex.ethanol.mobile.ui.MainActivity",
            application.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
    }
}
