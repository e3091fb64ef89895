/*
 * Plays media and a live channel from the pages of the started app, and drives the player's
 * controls by posting InterfaceMessage values to its view model as the controls do, then waits on
 * the view model's state. Positions are in milliseconds. Each jump is checked to within 500 ms of
 * its target because the position is sampled rather than read at the moment of the jump. Bookmarks
 * are recorded on the local backend before the page opens, and the live test measures
 * currentPosition against livePosition.
 */
package com.velnemex.auvio.player

import backend.BackendServer
import backend.recordProgress
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel.InterfaceMessage
import com.velnemex.ethanol.common.ui.components.MuteState
import com.velnemex.ethanol.common.ui.components.PlayerState
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J32, J33, J37: the player opened from a content page of the started app, and its controls. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class PlayerTest {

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
    fun aVideoPlaysWithItsTitlePausesSkipsTenSecondsHidesItsControlsAndCloses() {
        val user = PlayerUser(backend).start().playMedia("m401")
        val state = user.state
        user.seeInPlayer("Le cerveau des abeilles")
        user.waitFor("playing") { state.playerState.value == PlayerState.Playing }

        user.send(InterfaceMessage.PAUSE)
        user.waitFor("paused") { state.playerState.value == PlayerState.Pause }
        // The position read may be one tick behind the paused player's.
        val at = state.currentPosition
        user.send(InterfaceMessage.FASTFORWARD)
        // For example, paused at 42 000 ms, fast forward must land between 51 500 and 52 500 ms,
        // and the failure message shows both values.
        user.waitFor("+10 s from $at: ${state.currentPosition}") { abs(state.currentPosition - (at + 10_000)) < 500 }
        user.send(InterfaceMessage.REWIND)
        // Rewind goes back from the new position, so it must return near the starting point, not
        // 10 s before it.
        user.waitFor("-10 s to $at: ${state.currentPosition}") { abs(state.currentPosition - at) < 500 }
        user.send(InterfaceMessage.PLAY)
        user.waitFor("playing again") { state.playerState.value == PlayerState.Playing }
        // Left alone while playing, the controls (and the title with them) hide.
        user.seeInPlayer("Le cerveau des abeilles")
        // No message is sent here, so the hiding has to come from the controls' own timeout during
        // playback, within the default 20 s wait.
        user.waitFor("controls hidden") { "Le cerveau des abeilles" !in user.playerTexts() }

        user.send(InterfaceMessage.CLOSE)
        // isFinishing is read right after send's 300 ms settle, so CLOSE must finish the activity
        // within that time.
        assertTrue("player closed", user.player!!.isFinishing)
    }

    @Test
    fun aVideoWatchedHalfwayPlaysFromItsBookmarkOrStartsOver() {
        val user = PlayerUser(backend).start()
        // Ten minutes of it were watched on another device.
        backend.recordProgress(user.container.currentUser.value!!.uid, backend.catalog.media("m401")!!, 600)
        user.playMedia("m401")
        // The recorded 600 s means the player should start near 600 000 ms, and anything within 5
        // s of it counts.
        user.waitFor("playing from the bookmark") {
            user.state.playerState.value == PlayerState.Playing && abs(user.state.currentPosition - 600_000) < 5_000
        }
        user.send(InterfaceMessage.CLOSE)

        // The page's "Recommencer".
        user.host.tap(user.text(R.string.restart))
        // followToPlayer waits for a PlayerActivity other than the closed one, which player still
        // points at.
        user.followToPlayer()
        user.waitFor("playing from the start") { user.state.playerState.value == PlayerState.Playing && user.state.currentPosition < 5_000 }
    }

    @Test
    fun aLiveJoinsTheLiveEdgeComesBackToItAfterASeekAndTimeshiftsWhenPaused() {
        val user = PlayerUser(backend).start().playLive("ch1")
        val state = user.state
        user.waitFor("playing") { state.playerState.value == PlayerState.Playing }
        // A livePosition above zero rules out a live edge that is not yet known, and being within
        // 3 s of it counts as live.
        user.waitFor("at the live edge") { state.livePosition > 0 && state.livePosition - state.currentPosition < 3_000 }
        assertFalse(state.availableButtons.value!!.contains(InterfaceMessage.BACKTOLIVE))

        // Back in the programme with the slider: "back to live" shows.
        state.sliderPosition.postValue(50f)
        // Halfway along the slider is far enough behind the edge for the back-to-live button to be
        // offered.
        user.waitFor("behind live") { state.availableButtons.value?.contains(InterfaceMessage.BACKTOLIVE) == true }
        user.send(InterfaceMessage.BACKTOLIVE)
        user.waitFor("live again") { state.livePosition - state.currentPosition < 3_000 }

        // Timeshift: paused, the live goes on; played again, it stays behind.
        user.send(InterfaceMessage.PAUSE)
        // While playback is paused the position stays put and livePosition keeps growing, so the
        // gap passes 5 s.
        user.waitFor("the live goes on") { state.livePosition - state.currentPosition > 5_000 }
        user.send(InterfaceMessage.PLAY)
        // Playing again resumes from the paused position instead of jumping to the edge, so the
        // back-to-live button is still offered.
        user.waitFor("playing behind live") {
            state.playerState.value == PlayerState.Playing && state.availableButtons.value?.contains(InterfaceMessage.BACKTOLIVE) == true
        }
    }

    @Test
    fun theSoundButtonMutesAndUnmutes() {
        val user = PlayerUser(backend).start().playMedia("m401")
        user.waitFor("playing") { user.state.playerState.value == PlayerState.Playing }
        // The button is tapped by its label, which changes from the one text to the other with the
        // mute state.
        user.host.tap("Sound on")
        user.waitFor("muted") { user.state.muteState.value == MuteState.Muted }
        user.host.tap("Muted")
        user.waitFor("unmuted") { user.state.muteState.value == MuteState.UnMuted }
    }
}
