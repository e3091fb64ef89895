/*
 * Runs the whole app in Robolectric against a local backend and drives it by the texts on screen.
 * Cancelling the start-up interstitial leads to the notifications incentive, and back from there
 * must reach nav_page and stay there. A later path through the login action and the notification
 * settings must leave the generic-content preference stored as false.
 */
package com.velnemex.ethanol.user

import backend.BackendServer
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint
import com.velnemex.ethanol.mobile.AppHost
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J28 from the start, in a class of its own: the incentive shows at the first start of the app's
 * preferences, which Robolectric keeps from one test of a class to the next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class NotificationsIncentiveTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, started and
     * shut down around it.
     */
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        // The port is fixed, so two tests using it cannot run at the same time in one process.
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun theIncentiveLeftByBackStaysClosedAndTheSettingsStore() {
        val host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        val container = EntryPointAccessors.fromApplication(host.application, CommonSharedAppContainerEntryPoint::class.java).appContainer()
        // Waits up to 20 seconds for the text to appear; on failure the message lists every text
        // then on screen.
        fun see(text: String) = assertTrue("\"$text\" in ${host.screenTexts()}", host.waitUntil(20_000) { text in host.screenTexts() })
        // The label comes from the settings the app loaded, not from resources, so it can only be
        // read after startup; the !! fails the test if that interstitial is absent.
        val cancel = container.settings.copywriting.loginInterstitiel!!.cancelLabel
        see(cancel)
        host.tap(cancel)
        see(host.application.getString(R.string.receive_notification_of_favorite_content))
        host.back()
        // Back must land on nav_page; the two-second settle then gives a late redirect time to
        // reopen the incentive, which the next assertion rules out.
        assertTrue(host.waitUntil(5_000) { host.currentDestination() == R.id.nav_page })
        host.settle(2_000)
        assertNotEquals(R.id.nav_notifications_incentive, host.currentDestination())

        // Taps go by label: the login action, then notifications, then the content setting whose
        // stored value is checked next.
        host.tap(host.application.getString(R.string.login_action_button_title))
        host.tap(host.application.getString(R.string.notifications))
        host.tap(host.application.getString(R.string.content_on_auvio))
        // first() reads the flow's current value once; waitUntil repeats that read for up to five
        // seconds until the setting is false.
        assertTrue(host.waitUntil(5_000) { runBlocking { !container.userPreferencesManager.currentGenericContent.first() } })
    }
}
