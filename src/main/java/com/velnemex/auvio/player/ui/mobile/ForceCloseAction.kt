package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

// Asks the player to close by posting FORCECLOSE on the interface message pipeline.
internal class ForceCloseAction(private val view: PlayerMobileComposeView) : () -> Unit {
    /**
     * Implements () -> Unit, so it can be passed directly wherever a plain callback is expected.
     */
    override fun invoke() {
        view.stateViewModel.messagePipelineFromInterface
            .postValue(PlayerStateViewModel.InterfaceMessage.FORCECLOSE)
    }
}
