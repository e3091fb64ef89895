/*
 * Button-bar click handler that posts PREVIOUS to the view model's interface message pipeline each
 * time it is invoked.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

class ButtonBarPreviousAction(
    private val stateViewModel: PlayerStateViewModel
) : () -> Unit {
    override fun invoke() {
        stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.PREVIOUS)
    }
}
