/*
 * Key handler that asks the view's state view model to show the interface on any key release while
 * hidden, and returns false so the event is never consumed.
 */
package com.velnemex.auvio.player.ui.mobile

import android.view.KeyEvent.ACTION_UP
import androidx.compose.ui.input.key.KeyEvent
import kotlin.jvm.internal.Lambda

internal class PlayerInterfaceComposableKeyLambda(
    private val visibilityState: Boolean,
    private val view: PlayerMobileComposeView
) : Lambda<Boolean>(1), (KeyEvent) -> Boolean {
    /**
     * visibilityState is fixed when this object is built, so it only reflects visibility at that
     * moment.
     */
    override fun invoke(event: KeyEvent): Boolean {
        val e = event.nativeKeyEvent
        if (e.action == ACTION_UP && !visibilityState) {
            view.stateViewModel.showInterface()
        }
        return false
    }
}
