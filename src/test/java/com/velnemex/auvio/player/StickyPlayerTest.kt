package com.velnemex.auvio.player

import android.app.Notification
import android.app.NotificationManager
import android.net.Uri
import backend.BackendServer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import backend.mediaPath
import backend.recordProgress
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel.InterfaceMessage
import com.velnemex.ethanol.common.ui.components.PlayerState
import kotlin.math.abs
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * J34: a radio tapped on the live page plays in the sticky mini player, which shows what it plays now;
 * J8: a podcast's page plays it there (from its beginning on "Recommencer"), and (J34) its -15 s
 * and +30 s move it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StickyPlayerTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets a server of its own,
     * started and shut down around it.
     */
    private val backend = BackendServer()

    @Before
    fun startBackend() {
        // The port is fixed, and the page tests use it too, so two of these servers cannot run at
        // once.
        backend.start(18080)
    }

    @After
    fun stopBackend() {
        backend.shutdown()
    }

    @Test
    fun aRadioPlaysInTheStickyPlayerWithWhatItPlaysNow() {
        val user = PlayerUser(backend).start()
        user.host.openLink(Uri.parse("auvio://page/direct"))
        val radio = backend.catalog.channel("ch4")!!
        // Taps the title of the slot now on air for the radio, so which card is tapped follows the
        // catalog's clock.
        user.scrollToAndTap(backend.catalog.onAir(radio).slot.title)
        user.waitFor("sticky player running") { user.container.stickyPlayerService.isRunning.value == true }
        user.waitFor("now playing in ${user.host.screenTexts()}") {
            // Read again on each poll, so a track change during the wait still matches the song
            // now on air.
            val now = backend.catalog.nowPlaying(radio)
            user.host.screenTexts().any { now.track.song in it }
        }
        // The service's ongoing notification names the show on air.
        val notifications = shadowOf(user.host.application.getSystemService(NotificationManager::class.java))
        // The show is read once and compared with the notification's title. The 40-second wait
        // leaves time for the service to post that notification.
        val show = backend.catalog.nowPlaying(radio).airing.slot.title
        user.waitFor("notification of $show", 40_000) {
            // Infix `and` binds tighter than `!=`, so this reads as `(flags and
            // FLAG_ONGOING_EVENT) != 0`, a check that the ongoing bit is set.
            notifications.allNotifications.any { it.flags and Notification.FLAG_ONGOING_EVENT != 0 && it.extras.getCharSequence(Notification.EXTRA_TITLE) == show }
        }
    }

    @Test
    fun aPodcastPagesListenPlaysItInTheStickyPlayer() {
        val user = PlayerUser(backend).start()
        user.host.openLink(Uri.parse("auvio://page" + mediaPath(backend.catalog.media("a101")!!)))
        user.see(user.text(com.velnemex.ethanol.common.R.string.listen))
        user.host.tap(user.text(com.velnemex.ethanol.common.R.string.listen))
        user.waitFor("sticky player running") { user.container.stickyPlayerService.isRunning.value == true }
        // The mini player under the page shows the podcast too.
        user.waitFor("the podcast in the page and the mini player: ${user.host.screenTexts()}") {
            // Exactly two matches: one on the podcast's page and one in the mini player below it.
            user.host.screenTexts().count { it == "La bataille de Waterloo" } == 2
        }
        // Tapped, the mini player opens over the page; its -15 s and +30 s move the paused podcast.
        val state = ViewModelProvider(user.host.activity as ViewModelStoreOwner)[PlayerStateViewModel::class.java]
        user.host.tap("La bataille de Waterloo")
        user.waitFor("expanded and playing") { state.isStickyExpanded.value == true && state.playerState.value == PlayerState.Playing }
        // Pausing first keeps the position still between reading it and checking the jumps.
        user.send(InterfaceMessage.PAUSE, state)
        user.waitFor("paused at a position") { state.playerState.value == PlayerState.Pause && state.currentPosition >= 0 }
        val at = state.currentPosition
        user.send(InterfaceMessage.JUMPPLUS30, state)
        // The tolerance is 500 ms. For example, paused at 12_000 the check waits for 40_000 ± 500,
        // and the next check waits for 27_000 ± 500, the net +15 s.
        user.waitFor("+30 s from $at: ${state.currentPosition}") { abs(state.currentPosition - (at + 30_000)) < 500 }
        user.send(InterfaceMessage.JUMPMINUS15, state)
        user.waitFor("-15 s to ${at + 15_000}: ${state.currentPosition}") { abs(state.currentPosition - (at + 15_000)) < 500 }
    }

    @Test
    fun aPodcastListenedHalfwayRestartsFromItsBeginning() {
        val user = PlayerUser(backend).start()
        // Ten minutes of it were listened to on another device.
        backend.recordProgress(user.container.currentUser.value!!.uid, backend.catalog.media("a101")!!, 600)
        user.host.openLink(Uri.parse("auvio://page" + mediaPath(backend.catalog.media("a101")!!)))
        user.see(user.text(com.velnemex.ethanol.common.R.string.restart))
        user.host.tap(user.text(com.velnemex.ethanol.common.R.string.restart))
        val state = ViewModelProvider(user.host.activity as ViewModelStoreOwner)[PlayerStateViewModel::class.java]
        // Under 5 s shows playback began at the start, not at the recorded 600 s.
        user.waitFor("playing from the start: ${state.currentPosition}") { state.playerState.value == PlayerState.Playing && state.currentPosition < 5_000 }
    }
}
