/*
 * Posts FORCECLOSE to the state view model's interface message pipeline, and serves as the error
 * dialog's action.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

class PlayerTVErrorDialogForceCloseAction(private val view: PlayerTVComposeView) : (() -> Unit) {
    
    override fun invoke() = this.view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.FORCECLOSE)
}
