/*
 * Posts FORCECLOSE to the interface message pipeline, the same message the other force-close
 * actions send.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

class PlayerTVForceCloseFallbackAction(private val view: PlayerTVComposeView) : (() -> Unit) {
    
    override fun invoke() = this.view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.FORCECLOSE)
}
