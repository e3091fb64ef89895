package com.velnemex.auvio.player

import backend.BackendServer
import com.velnemex.ethanol.common.ui.components.PlayerState
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J35: what comes at the end of the content: the next video, or recommendations. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class PlayerContentTest {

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
        user.seeInPlayer(user.text(R.string.chainplay_next_episode_title))
        user.seeInPlayer("Les loups des Carpates")
        // At the end the next video plays.
        user.waitFor("next video playing", 30_000) {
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
}
