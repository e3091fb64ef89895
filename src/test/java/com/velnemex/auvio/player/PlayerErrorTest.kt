/*
 * Checks the screens that block playback: a geo-blocked asset, the Wi-Fi-only preference on mobile
 * data, and the parental rating popup that holds playback until its PIN is entered. Each test
 * signs a user in through PlayerUser.start against the local backend, changes one condition and
 * then opens a media page.
 */
package com.velnemex.auvio.player

import backend.BackendServer
import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.farkit.network.NetworkType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J39: player errors, and J25: the rating gate, from a content page of the started app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class PlayerErrorTest {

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
    fun aGeoBlockedAssetShowsItsErrorScreen() {
        val user = PlayerUser(backend).start()
        // m501 plays in Belgium only; this machine now appears to be outside Europe.
        backend.country = "US"
        // The country is set after start and before playMedia, so it is in place when the page and
        // its playback are requested.
        user.playMedia("m501")
        user.seeInPlayer(user.text(R.string.asset_geoblocked_error))
    }

    @Test
    fun aWifiOnlyChoiceKeepsAVideoFromPlayingOnTheMobileNetwork() {
        val user = PlayerUser(backend).start()
        // The playback setting "Wi-Fi only", kept from an earlier run; the device is on mobile data.
        runBlocking { user.container.userPreferencesManager.storeWifiOnly(true) }
        // The preference alone is not enough, so the test waits until the container reports mobile
        // data before the media is opened on that network.
        user.waitFor("on mobile data") { user.container.currentNetwork.value == NetworkType.Mobile }
        user.playMedia("m401")
        user.seeInPlayer(user.text(R.string.preference_error_wifi_only_message))
    }

    @Test
    fun aVideoRatedFromTheChosenLevelUpWaitsForThePin() {
        // m201 is rated 12+, the level this user chose.
        val user = PlayerUser(backend).start(pinAndRating = "1234" to "-12").playMedia("m201")
        // The pair given to start is the PIN, then the rating, and the popup must show before
        // anything else is checked.
        user.see(user.text(R.string.parental_control_player_popup_title))
        val state = user.state
        // Two seconds of settling give playback time to start if the popup failed to hold it, so
        // the assertion that follows proves it held.
        user.host.settle(2_000)
        assertNotEquals(PlayerState.Playing, state.playerState.value)
        // The popup's PIN field, empty.
        user.host.type("", "1234")
        user.host.tap(user.text(R.string.parental_control_validate))
        user.waitFor("playing") { state.playerState.value == PlayerState.Playing }
    }
}
