/*
 * Handles the subtitle button's click as a function object, reading stateViewModel from the given
 * view when clicked, not when built.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

internal class SubtitleClick(
    private val view: PlayerMobileComposeView,
) : () -> Unit {
    /**
     * Only posts SUBTITLE; whatever consumes the message pauses and opens the track popup.
     */
    override fun invoke() {
        view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.SUBTITLE)
    }
}
