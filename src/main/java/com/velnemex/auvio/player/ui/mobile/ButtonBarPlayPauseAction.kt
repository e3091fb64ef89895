/*
 * Button-bar click handler that toggles playback by posting PAUSE or PLAY, chosen from the player
 * state it was built with.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.ui.components.PlayerState

class ButtonBarPlayPauseAction(
    private val stateViewModel: PlayerStateViewModel,
    private val status: PlayerState
) : () -> Unit {
    /**
     * The status is fixed at construction, so a new handler must be created whenever the player
     * state changes.
     */
    override fun invoke() {
        stateViewModel.messagePipelineFromInterface.postValue(
            if (status == PlayerState.Playing) {
                PlayerStateViewModel.InterfaceMessage.PAUSE
            } else {
                PlayerStateViewModel.InterfaceMessage.PLAY
            }
        )
    }
}
