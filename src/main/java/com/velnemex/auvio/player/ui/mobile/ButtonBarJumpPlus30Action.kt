/*
 * Button-bar click handler that posts JUMPPLUS30 to the view model's interface message pipeline
 * each time it is invoked.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

class ButtonBarJumpPlus30Action(
    private val stateViewModel: PlayerStateViewModel
) : () -> Unit {
    override fun invoke() {
        stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.JUMPPLUS30)
    }
}
