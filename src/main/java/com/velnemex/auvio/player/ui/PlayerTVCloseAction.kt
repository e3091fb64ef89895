/*
 * Handles a back or close request on the TV player by taking exactly one step, chosen from the
 * state view model's current flags.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.ui.components.PlayerState

class PlayerTVCloseAction(private val view: PlayerTVComposeView) : (() -> Unit) {
    
    // Dismisses open popups first, then hides the interface while playing, otherwise asks to close the player.
    override fun invoke() {
        // Only an explicit true counts here, so a null or false value falls through to the next
        // check.
        if (this.view.stateViewModel.displayDetailPopup.value == true) {
            this.view.stateViewModel.hideDetailPopup()
        } else if (this.view.stateViewModel.displaySubtitlePopup.value == true) {
            this.view.stateViewModel.hideSubtitlePopup()
        } else if (this.view.stateViewModel.isInterfaceVisible.value == true && this.view.stateViewModel.playerState.value == PlayerState.Playing) {
            this.view.stateViewModel.hideInterface()
        } else {
            // postValue hands the message to the main thread later, so its observers handle the
            // close asynchronously.
            this.view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.CLOSE)
        }
    }
}
