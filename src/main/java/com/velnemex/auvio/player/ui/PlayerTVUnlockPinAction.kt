/*
 * Checks the PIN held in the given Compose state to unlock the player.
 */
package com.velnemex.auvio.player.ui

import androidx.compose.runtime.State

class PlayerTVUnlockPinAction(private val view: PlayerTVComposeView, private val pinOldState: State<String?>) : (() -> Unit) {
    
    /**
     * The state is read when the action runs, and a null PIN throws NullPointerException.
     */
    override fun invoke() = this.view.parentalControlViewModel.unlockPlayerCheckPinCode(pinOldState.value!!)
}
