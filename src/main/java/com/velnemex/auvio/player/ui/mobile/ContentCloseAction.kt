/*
 * Close handler that dismisses whichever layer is open before closing, so one press may only hide
 * something rather than close the player.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.ui.components.PlayerState

internal class ContentCloseAction(
    private val view: PlayerMobileComposeView,
) : () -> Unit {
    override fun invoke() {
        // Checked in order: the subtitle popup, then a visible interface during Playing with no
        // ads replacement, then CLOSE. A null LiveData value fails its == true or == false check.
        when {
            view.stateViewModel.displaySubtitlePopup.value == true -> {
                view.stateViewModel.hideSubtitlePopup()
            }

            view.stateViewModel.isInterfaceVisible.value == true && view.stateViewModel.playerState.value == PlayerState.Playing && view.stateViewModel.adsReplacementPlaying.value == false -> view.stateViewModel.hideInterface()
            else -> view.stateViewModel.messagePipelineFromInterface.postValue(PlayerStateViewModel.InterfaceMessage.CLOSE)
        }
    }
}
