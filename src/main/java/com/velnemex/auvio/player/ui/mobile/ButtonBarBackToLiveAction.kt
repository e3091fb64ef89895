/*
 * Button-bar click handler that, when invoked, posts BACKTOLIVE to the view model's interface
 * message pipeline for the player to act on.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

class ButtonBarBackToLiveAction(
    private val stateViewModel: PlayerStateViewModel
) : () -> Unit {
    override fun invoke() {
        stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.BACKTOLIVE)
    }
}
