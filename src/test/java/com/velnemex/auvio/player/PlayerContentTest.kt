/*
 * Drives the started app through PlayerUser to check what surrounds the content: the next-episode
 * card near the end, recommendations when there is no next video, track choice under the
 * reduce-data preference with the subtitle remembered across plays, and a midroll that pauses and
 * then resumes the content. Each test starts the local BackendServer on port 18080 before it runs
 * and shuts it down after. Positions are moved by posting to the view model's sliderPosition,
 * which the seek slider writes, instead of waiting out the video.
 */
package com.velnemex.auvio.player

import android.view.View
import android.view.ViewGroup
import backend.BackendServer
import com.google.android.exoplayer2.ui.PlayerView
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel.InterfaceMessage
import com.velnemex.ethanol.common.ui.components.PlayerState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J35, J36, J38: what comes around the content: the next video, recommendations, tracks, ad breaks. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class PlayerContentTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server.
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
    fun theNextVideoIsOfferedNearTheEndThenPlays() {
        val user = PlayerUser(backend).start().playMedia("m602")
        val state = user.state
        user.waitFor("playing") { state.playerState.value == PlayerState.Playing }
        // Seconds before the end, through the seek slider.
        state.sliderPosition.postValue(99.8f)
        // Near the end, the card's heading and the next episode's title both show in the player's
        // window.
        user.seeInPlayer(user.text(R.string.chainplay_next_episode_title))
        user.seeInPlayer("Les loups des Carpates")
        // At the end the next video plays.
        user.waitFor("next video playing", 30_000) {
            // This passes only when the card is gone, the current content is the next episode and
            // it plays, so a card left on screen or a video stuck at its end both keep it waiting.
            user.text(R.string.chainplay_next_episode_title) !in user.playerTexts() &&
                state.getCurrentContent()?.title == "Les loups des Carpates" && state.playerState.value == PlayerState.Playing
        }
    }

    @Test
    fun withoutANextVideoTheEndShowsRecommendations() {
        val user = PlayerUser(backend).start().playMedia("m401")
        val state = user.state
        user.waitFor("playing") { state.playerState.value == PlayerState.Playing }
        state.sliderPosition.postValue(99.8f)
        user.seeInPlayer(user.text(R.string.reco_title), 30_000)
    }

    @Test
    fun tracksFollowTheReduceDataChoiceAndTheSubtitleChoiceIsRememberedForTheNextPlay() {
        val user = PlayerUser(backend).start()
        // "Reduce data" was chosen on an earlier run; the device is on mobile data.
        runBlocking { user.container.userPreferencesManager.storeReduceData(true) }
        user.playMedia("m101")
        val state = user.state
        // These local helpers read the video height from the player and search the window's views
        // depth first for the first PlayerView.
        fun PlayerView.height() = player?.videoSize?.height
        fun View.playerView(): PlayerView? = this as? PlayerView
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).playerView() } }
        // The best picture below 1080 lines.
        user.waitFor("720p video") { user.player!!.window.decorView.playerView()?.height() == 720 }

        // The subtitle list fills only once the tracks are known, so the test waits for it before
        // it opens the popup and picks the first entry.
        user.waitFor("subtitle tracks") { state.tracksSubtitles?.isNotEmpty() == true }
        user.send(InterfaceMessage.SUBTITLE)
        user.seeInPlayer(user.text(R.string.subtitle_popup_subtitle_title))
        // Its subtitle row (the audio row beside it reads the same).
        state.selectSubtitleTrack.postValue(state.tracksSubtitles!!.first())
        user.waitFor("subtitles on") { state.currentSubtitle.value != null }
        // The label is kept because the second play is of another media, so its track objects
        // cannot be compared with these.
        val chosen = state.currentSubtitle.value!!.label
        user.send(InterfaceMessage.CLOSE)

        user.playMedia("m201")
        // user.state is read anew on each poll: after playMedia, player points at the new
        // activity, whose fragment holds its own view model.
        user.waitFor("the same subtitles chosen again") { user.state.currentSubtitle.value?.label == chosen }
    }

    @Test
    fun anAdBreakPausesTheContentThenResumesIt() {
        val user = PlayerUser(backend).start().playMedia("m401")
        val state = user.state
        user.waitFor("playing") { state.playerState.value == PlayerState.Playing }
        val ads = mutableListOf<Boolean>()
        val states = mutableListOf<PlayerState>()
        // observeForever records every value, so a break that starts and ends between two polls is
        // still seen, and the lists keep the order of arrival.
        state.adsPlaying.observeForever { ads += it }
        state.playerState.observeForever { states += it }
        // Past the middle, where the midroll sits.
        state.sliderPosition.postValue(60f)
        user.waitFor("ad break then content: $ads $states") {
            // For example, ads [false, true, false] with states [Playing, Pause, Playing] pass,
            // while a break still running leaves ads.last() true and the wait goes on.
            ads.contains(true) && ads.last() == false && states.contains(PlayerState.Pause) && states.last() == PlayerState.Playing
        }
        assertEquals(PlayerState.Playing, state.playerState.value)
    }
}
