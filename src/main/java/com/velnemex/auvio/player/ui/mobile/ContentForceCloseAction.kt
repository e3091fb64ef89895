/*
 * Posts FORCECLOSE to the interface pipeline without checking any popup or interface state, unlike
 * ContentCloseAction.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

internal class ContentForceCloseAction(
    private val view: PlayerMobileComposeView,
) : () -> Unit {
    override fun invoke() {
        view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.FORCECLOSE)
    }
}
