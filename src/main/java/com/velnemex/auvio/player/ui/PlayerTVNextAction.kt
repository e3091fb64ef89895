/*
 * Advances to the next item by reporting the next-recommendation event to analytics and then
 * posting NEXT to the interface message pipeline.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer

class PlayerTVNextAction(private val appContainer: CommonSharedAppContainer, private val view: PlayerTVComposeView) : (() -> Unit) {
    
    override fun invoke() {
        this.appContainer.analyticsManager.notifyOnPlaybackRecoNext()
        this.view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.NEXT)
    }
}
