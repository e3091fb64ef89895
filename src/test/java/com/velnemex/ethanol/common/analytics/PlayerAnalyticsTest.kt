/*
 * Plays a media through the player library on ExoPlayer with the app's analytics listeners
 * attached, and checks what reaches the Gemius stream recorder and the logger module. The
 * container comes from Component.started, while the media and the player session come from the
 * auvio repository on the local server, and the play request is built from that session. The main
 * looper is turned by hand, first until the player is playing and then for three more seconds, so
 * the timeline and state callbacks fire, and pause and stop close the sequence.
 */
package com.velnemex.ethanol.common.analytics

import android.app.Application
import android.os.Looper
import backend.BackendServer
import com.gemius.sdk.stream.Player
import com.lanrerix.enigma.core.businessunit.BusinessUnit
import com.lanrerix.enigma.core.playable.AssetPlayable
import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.player.EnigmaPlayerState
import com.lanrerix.enigma.core.player.timeline.BaseTimelineListener
import com.lanrerix.enigma.core.player.timeline.ITimelinePosition
import com.lanrerix.enigma.core.playrequest.BasePlayResultHandler
import com.lanrerix.enigma.core.playrequest.PlayRequest
import com.lanrerix.enigma.core.playrequest.PlaybackProperties
import com.lanrerix.enigma.core.session.Session
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech
import com.velnemex.ethanol.common.TestEthanolApplication
import com.velnemex.ethanol.common.TestEthanolApplication.Component
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = TestEthanolApplication::class)
class PlayerAnalyticsTest {

    private val application: Application = RuntimeEnvironment.getApplication()
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    /**
     * Matching a line's start on the name and its opening parenthesis keeps one call's name from
     * matching a longer name that begins with it.
     */
    private fun loggedCount(text: String) = ShadowLog.getLogsForTag("LoggerAnalyticsModule").count { it.msg.startsWith(text) }

    @Test
    fun aPlayedVideoReachesGemiusAndTheLoggerOncePerEvent() {
        val container = Component.started(application)
        val repository = container.repositoryCollection.auvioRepository
        val analytics = container.analyticsManager
        val media = repository.getPlaybackMedia("m101")
        val playerSession = repository.getPlayerSession()

        // As EnigmaHelper builds the player and links the analytics listeners to it.
        val player = EnigmaPlayer(BusinessUnit("RTBF", "Auvio"), ExoPlayerTech(application, "Auvio"))
        player.addListener(EnigmaAnalyticsPlayerListener(analytics, player))
        player.timeline.addListener(EnigmaAnalyticsTimelineListener(analytics, player))
        // Counts position callbacks separately from the analytics listener, so the count can be
        // compared with what the listener logged.
        var ticks = 0
        player.timeline.addListener(object : BaseTimelineListener() {
            override fun onCurrentPositionChanged(timelinePosition: ITimelinePosition?) {
                ticks++
            }
        })

        analytics.notifyOnPlaybackRequested(media)
        // The size is taken after the request, so only events from this playback are compared
        // below.
        val recorded = Player.recorded.size
        player.play(PlayRequest(Session(playerSession.sessionToken, BusinessUnit("RTBF", "Auvio"), playerSession.userId),
            AssetPlayable(media.id), PlaybackProperties(), BasePlayResultHandler()))
        val deadline = System.currentTimeMillis() + 10_000
        // Playback starts through main-thread callbacks, so the loop idles the main looper until
        // the state is PLAYING, giving up after 10 s.
        while (player.state != EnigmaPlayerState.PLAYING) {
            check(System.currentTimeMillis() < deadline) { "playback did not start" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }

        // Three seconds of playback, then a pause and the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The three seconds idled above put the position at 3 s, the offset that the pause and the
        // completion carry.
        player.controls.pause()
        player.controls.stop()

        // In whole seconds, buffering and two play events come at 0, and the pause and completion
        // come at 3.
        val events = Player.recorded.drop(recorded).map { it.type to it.offsetSeconds }
        assertEquals(listOf(
            Player.EventType.BUFFER to 0, Player.EventType.PLAY to 0, Player.EventType.PLAY to 0,
            Player.EventType.PAUSE to 3, Player.EventType.COMPLETE to 3,
        ), events)
        assertEquals(media.id, Player.recorded.last().programId)
        // The logger records each call once, even though Gemius received two PLAY events.
        assertEquals(1, loggedCount("onPlaybackStart("))
        assertEquals(1, loggedCount("onPause("))
        assertEquals(1, loggedCount("onPlaybackEnd("))
        // Each position tick is reported once.
        assertEquals(true, ticks >= 3)
        // Three idled seconds must give at least three ticks, and every tick seen by the counting
        // listener must have been logged exactly once.
        assertEquals(ticks, loggedCount("onPlaybackCurrentPositionChanged("))
    }
}
