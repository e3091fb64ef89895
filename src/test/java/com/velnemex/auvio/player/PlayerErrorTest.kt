package com.velnemex.auvio.player

import android.content.Intent
import backend.BackendServer
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.mobile.AppHost
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J39: a geo-blocked asset opened in the player shows its error screen. */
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
        val host = AppHost().start()
        assertTrue("startup finished", host.waitForStartup())
        // m501 plays in Belgium only; this machine now appears to be elsewhere.
        backend.country = "FR"

        // The intent CommonSharedAppContainer.playMedia starts.
        val intent = Intent.parseUri("auviointernal://com.velnemex.auvio.player/play", 0)
            .putExtra("assetId", "m501")
            .putExtra("contentType", ContentPlaybackType.MEDIA.id)
            .putExtra("isRestart", false)
        Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()

        val error = host.application.getString(R.string.asset_geoblocked_error)
        assertTrue("\"$error\" in ${host.screenTexts()}", host.waitUntil(30_000) { error in host.screenTexts() })
    }
}
