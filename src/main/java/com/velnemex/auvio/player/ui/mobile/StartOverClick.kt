/*
 * Handles the start-over button's click as a function object, reading stateViewModel from the
 * given view at click time rather than when built.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

internal class StartOverClick(
    private val view: PlayerMobileComposeView,
) : () -> Unit {
    /**
     * Only posts STARTOVER; whatever consumes the message performs the seek.
     */
    override fun invoke() {
        view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.STARTOVER)
    }
}
