/*
 * Runs a Robolectric player against a BackendServer on port 18080, started before and shut down
 * after each test. PlayerUser plays media m401; the test then finds the MediaRouteButton in the
 * player window, maps its centre onto the Compose semantics tree and triggers the clickable node
 * there. It expects the media router's chooser title to appear.
 */
package com.velnemex.auvio.player

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.mediarouter.app.MediaRouteButton
import backend.BackendServer
import com.velnemex.ethanol.common.ui.components.PlayerState
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J40: the player's cast button. Without Google Play services (here) no cast session starts, so
 * casting itself is followed through the code; the button opens the device chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class CastTest {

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
    fun theCastButtonOpensTheDeviceChooser() {
        val user = PlayerUser(backend).start().playMedia("m401")
        user.waitFor("playing") { user.state.playerState.value == PlayerState.Playing }
        // The cast button is a media-route button under a clickable overlay without text: tap
        // the overlay's node where the button is.
        fun find(v: View): MediaRouteButton? = v as? MediaRouteButton
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val button = find(user.player!!.window.decorView)!!
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        // Both coordinates are window pixels, matching the boundsInWindow used below; for example,
        // a 96x96 button at (600, 80) gives the point (648, 128).
        val x = at[0] + button.width / 2f
        val y = at[1] + button.height / 2f
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        fun walk(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        // Of all clickable nodes that cover that point, the one with the smallest area is taken,
        // so a larger clickable parent behind the overlay is not chosen. The !! fails the test if
        // no node covers the point.
        val overlay = walk(user.player!!.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.all()
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.boundsInWindow.contains(Offset(x, y)) }
            .minByOrNull { it.boundsInWindow.width * it.boundsInWindow.height }!!
        // Invokes the OnClick semantics action directly rather than sending a touch event.
        overlay.config[SemanticsActions.OnClick].action!!.invoke()
        user.host.settle(1_000)
        // Reads the chooser title from the mediarouter library's own resources, so the check
        // follows whatever string the current locale gives.
        user.see(user.host.application.getString(androidx.mediarouter.R.string.mr_chooser_title))
    }
}
