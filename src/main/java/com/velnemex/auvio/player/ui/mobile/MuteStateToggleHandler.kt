/*
 * Toggle handler that posts the opposite of the mute state it receives.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.ethanol.common.ui.components.MuteState

internal class MuteStateToggleHandler(
    private val view: PlayerMobileComposeView,
) : (MuteState) -> Unit {
    override fun invoke(muteState: MuteState) {
        // Any state other than UnMuted, Muted included, becomes UnMuted. postValue applies it on
        // the main thread later.
        view.stateViewModel.muteState.postValue(if (muteState == MuteState.UnMuted) MuteState.Muted else MuteState.UnMuted)
    }
}
