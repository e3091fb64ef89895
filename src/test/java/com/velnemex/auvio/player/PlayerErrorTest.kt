package com.velnemex.auvio.player

import backend.BackendServer
import com.velnemex.farkit.network.NetworkType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J39: player errors, from a content page of the started app. */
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
        user.playMedia("m501")
        user.seeInPlayer(user.text(R.string.asset_geoblocked_error))
    }

    @Test
    fun aWifiOnlyChoiceKeepsAVideoFromPlayingOnTheMobileNetwork() {
        val user = PlayerUser(backend).start()
        // The playback setting "Wi-Fi only", kept from an earlier run; the device is on mobile data.
        runBlocking { user.container.userPreferencesManager.storeWifiOnly(true) }
        user.waitFor("on mobile data") { user.container.currentNetwork.value == NetworkType.Mobile }
        user.playMedia("m401")
        user.seeInPlayer(user.text(R.string.preference_error_wifi_only_message))
    }
}
