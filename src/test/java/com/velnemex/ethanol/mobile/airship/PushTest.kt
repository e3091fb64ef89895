/*
 * Feeds data messages into the running app through AppHost.push and checks, with Robolectric's
 * shadow NotificationManager, which notifications result and where tapping one leads. Before each
 * test, setup starts the backend and the app and dismisses up to two first-start prompts, so every
 * test begins on the page.
 */
package com.velnemex.ethanol.mobile.airship

import android.app.NotificationManager
import android.content.Context
import backend.BackendServer
import com.urbanairship.UAirship
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.mobile.AppHost
import com.velnemex.ethanol.mobile.R
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J41: pushes received by the running app. */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val backend = BackendServer()
    /**
     * This is set in startApp before each test.
     */
    private lateinit var host: AppHost

    @Before
    fun startApp() {
        backend.start(18080)
        host = AppHost().start()
        // Each of the two rounds waits up to three seconds for the put-off button and taps it only
        // if it shows, so setup can take up to six extra seconds when no prompt appears.
        assertTrue(host.waitForStartup())
        // The login and notification prompts of the first start are put off.
        repeat(2) { if (host.waitUntil(3_000) { "Plus tard" in host.screenTexts() }) host.tap("Plus tard") }
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    /**
     * The pairs become the message's data map; with mapOf, a repeated key keeps its last value.
     */
    private fun push(vararg data: Pair<String, String>) = host.push(mapOf(*data))

    /**
     * This is a getter, so each read asks the shadow again and sees the notifications posted since
     * the last read.
     */
    private val notifications get() =
        shadowOf(host.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    @Test
    fun aPushWithASettingsLinkShowsTheDeeplinkNotificationWhoseTapOpensTheProfileMenu() {
        // The actions entry holds JSON that ties one action to the settings link, which is what
        // should route this notification to the deeplink channel.
        push(
            "com.urbanairship.push.ALERT" to "Réglez vos notifications",
            "com.urbanairship.title" to "Auvio",
            "com.urbanairship.actions" to """{"^d":"auvio://settings"}""",
        )

        assertTrue(host.waitUntil(10_000) { notifications.isNotEmpty() })
        // single() also fails the test unless exactly one notification was posted.
        val notification = notifications.single()
        assertEquals(DeeplinkNotificationService.DEEPLINK_CHANNEL_ID, notification.channelId)
        // The notification is tapped through its title, and the test then waits for the profile
        // menu destination.
        host.tap("Auvio")
        assertTrue(host.waitUntil(5_000) { host.currentDestination() == R.id.navigation_menu_profile })
    }

    @Test
    fun aMarketingPushIsDroppedWhileThePreferenceIsOff() {
        val container = EntryPointAccessors.fromApplication(host.application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        // The preference is written, and runBlocking waits for the write to finish, before the
        // push is sent, so the app already reads it as off when the message arrives.
        runBlocking { container.userPreferencesManager.storeMarketingContent(false) }
        // The count taken before the push lets the test show that the dropped message was not
        // recorded as received either.
        val received = UAirship.shared().pushManager.receivedMessages.size

        push(
            "com.urbanairship.push.ALERT" to "Nouveau sur Auvio",
            "tag" to "marketing_content",
        )
        // There is nothing to wait for here, so a fixed two-second settle gives the push time to
        // arrive before its absence is checked.
        host.settle(2_000)

        assertTrue(notifications.isEmpty())
        assertEquals(received, UAirship.shared().pushManager.receivedMessages.size)
    }
}
