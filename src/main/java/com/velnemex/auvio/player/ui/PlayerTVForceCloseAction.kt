/*
 * Posts FORCECLOSE directly, without the popup and interface checks that PlayerTVCloseAction
 * makes.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

class PlayerTVForceCloseAction(private val view: PlayerTVComposeView) : (() -> Unit) {
    
    override fun invoke() = this.view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.FORCECLOSE)
}
