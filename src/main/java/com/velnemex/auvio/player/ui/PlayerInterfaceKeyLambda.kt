/*
 * Key callback that asks the view model to show the interface on any key release while it is
 * hidden, and always returns false.
 */
package com.velnemex.auvio.player.ui

import androidx.compose.ui.input.key.KeyEvent

/**
 * visibilityState is a Boolean captured at construction, so a new instance is needed to see a
 * visibility change.
 */
internal class PlayerInterfaceKeyLambda(
    private val visibilityState: Boolean,
    private val view: PlayerTVComposeView
) :
    (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        if (it.nativeKeyEvent.action == android.view.KeyEvent.ACTION_UP && !visibilityState) {
            view.stateViewModel.showInterface()
        }

        return false
    }
}
