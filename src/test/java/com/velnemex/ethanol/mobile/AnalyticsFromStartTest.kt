/*
 * Starts the whole app from its manifest in a phone-sized configuration against a local backend,
 * opens a page from the menu, and checks that it reaches three analytics paths. The backend is
 * started before each test and shut down after it, so the port is free again for the next test.
 */
package com.velnemex.ethanol.mobile

import backend.BackendServer
import com.chartbeat.androidsdk.Tracker
import com.gemius.sdk.audience.AudienceEvent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** J42 from the start: a page the user opens from the menu reaches the analytics modules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AnalyticsFromStartTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own server.
     */
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun aPageOpenedFromTheMenuIsReportedToGemiusChartbeatAndTheLogger() {
        val host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        // The login and notification prompts that may show over the first page are put off.
        repeat(2) { if (host.waitUntil(3_000) { "Plus tard" in host.screenTexts() }) host.tap("Plus tard") }

        host.tap("Explorer")

        // The audience event may be sent after the tap has settled, so it is polled for up to 10
        // s. The tracker views and the logger output are then checked once, after that wait.
        assertTrue("gemius hit for explorer in ${AudienceEvent.sent.map { it.extraParameters }}",
            host.waitUntil(10_000) { AudienceEvent.sent.any { it.extraParameters["page"] == "explorer" } })
        assertTrue("chartbeat view in ${Tracker.views}", Tracker.views.any { "Explorer" in it.toString() })
        assertTrue(ShadowLog.getLogsForTag("LoggerAnalyticsModule").any { "onPageDisplayed" in it.msg })
    }
}
