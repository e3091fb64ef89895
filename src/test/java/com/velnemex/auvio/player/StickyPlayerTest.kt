package com.velnemex.auvio.player

import android.net.Uri
import backend.BackendServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J34: a radio tapped on the live page plays in the sticky mini player, which shows what it plays now. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class StickyPlayerTest {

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
    fun aRadioPlaysInTheStickyPlayerWithWhatItPlaysNow() {
        val user = PlayerUser(backend).start()
        user.host.openLink(Uri.parse("auvio://page/direct"))
        val radio = backend.catalog.channel("ch4")!!
        user.scrollToAndTap(backend.catalog.onAir(radio).slot.title)
        user.waitFor("sticky player running") { user.runStartedServices(); user.container.stickyPlayerService.isRunning.value == true }
        user.waitFor("now playing in ${user.host.screenTexts()}") {
            val now = backend.catalog.nowPlaying(radio)
            user.host.screenTexts().any { now.track.song in it }
        }
    }
}
