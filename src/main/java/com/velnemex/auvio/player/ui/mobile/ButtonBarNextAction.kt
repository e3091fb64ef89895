/*
 * Button-bar click handler that records a next-recommendation analytics event and then posts NEXT
 * to the view model's interface message pipeline.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer

class ButtonBarNextAction(
    private val appContainer: CommonSharedAppContainer,
    private val stateViewModel: PlayerStateViewModel
) : () -> Unit {
    override fun invoke() {
        // Analytics is notified first, so the event is recorded before the player gets the
        // request.
        appContainer.analyticsManager.notifyOnPlaybackRecoNext()
        stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.NEXT)
    }
}
