/*
 * Checks that analytics events sent through the container's analyticsManager reach the registered
 * modules: Gemius hits and stream events, Chartbeat views, and the log lines of the Firebase and
 * logger modules. It reads what the modules produced from AudienceEvent.sent, Tracker.views,
 * Player.recorded and Robolectric's ShadowLog. Page and media data come from the auvio repository
 * backed by the local server, and consent is set through Didomi and reset after each test.
 */
package com.velnemex.ethanol.common.analytics

import android.app.Application
import backend.BackendServer
import com.chartbeat.androidsdk.Tracker
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.stream.Player
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.TestEthanolApplication
import com.velnemex.ethanol.common.TestEthanolApplication.Component
import com.velnemex.ethanol.repository.auvio.data.AnalyticsData
import io.didomi.sdk.Didomi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = TestEthanolApplication::class)
class AnalyticsModulesTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        // Didomi's instance is shared by the process, so the purpose refused in one test is
        // cleared before the next.
        Didomi.getInstance().setUserStatus(emptySet(), emptySet())
        backend.shutdown()
    }

    /**
     * True when any log line under the tag contains the text.
     */
    private fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).any { text in it.msg }

    @Test
    fun aShownPageAndAStartedPlaybackReachTheRegisteredModules() {
        val container = Component.started(application)
        val repository = container.repositoryCollection.auvioRepository
        val analytics = container.analyticsManager

        // As PageViewModel reports a loaded page.
        analytics.notifyOnPageDisplayed(repository.getPage("home").analyticsData)

        // Only the last hit sent is checked, so hits sent earlier do not affect the result.
        val hit = AudienceEvent.sent.last()
        assertEquals(application.getString(R.string.gemius_hit_collector_host), hit.host)
        assertEquals(container.settings.gemiusPage, hit.scriptIdentifier)
        assertEquals("home", hit.extraParameters["page"])
        assertEquals(Tracker.View("HOME", "Accueil"), Tracker.views.last())
        assertTrue(logged("FirebaseAnalyticsModule", "onPageDisplayed"))
        assertTrue(logged("LoggerAnalyticsModule", "onPageDisplayed"))

        // As the player reports a requested media, then its start at 12.9 s.
        val media = repository.getPlaybackMedia("m101")
        analytics.notifyOnPlaybackRequested(media)
        analytics.notifyOnPlaybackStart(media, 12_900)

        val event = Player.recorded.last()
        assertEquals(Player.EventType.PLAY, event.type)
        // The 12 900 ms start is reported as offset 12, so the milliseconds are cut to whole
        // seconds rather than rounded.
        assertEquals(media.id to 12, event.programId to event.offsetSeconds)
        assertEquals(media.title, event.programParameters["programName"])
        assertEquals(media.title, Tracker.views.last().title)
    }

    @Test
    fun chartbeatTracksNothingOnceAPurposeIsRefused() {
        val container = Component.started(application)
        // The count is taken before the event, so only views added by this call would change the
        // size.
        val views = Tracker.views.size

        // The second set holds the refused purposes, so the page event that follows must add no
        // Chartbeat view.
        Didomi.getInstance().setUserStatus(emptySet(), setOf("measure_content_performance"))
        container.analyticsManager.notifyOnPageDisplayed(AnalyticsData(chartbeat = mapOf("section" to "HOME")))

        assertEquals(views, Tracker.views.size)
    }

    @Test
    fun gemiusModuleBuiltOnTheMainThreadDoesNotWaitOnItself() {
        // The module is built directly on the test's main thread, outside the container, and the
        // last argument points at the local server.
        val module = GemiusAnalyticsModule(application, "page", "player", "embed", "http://127.0.0.1:18080/gemius")

        module.onPlaybackStart(Any(), 2_000, null)

        // A plain object in place of a media gives an empty program id and no parameters, and 2
        // 000 ms gives offset 2; the call has to return for this line to run at all.
        assertEquals(Player.Event("", 2, Player.EventType.PLAY, emptyMap()), Player.recorded.last())
    }
}
