/*
 * Click handler that collapses the sticky area by posting false to the view model's
 * isStickyExpanded state.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

class InterfacePodscastStickyCollapseAction(
    private val stateViewModel: PlayerStateViewModel
) : () -> Unit {
    override fun invoke() {
        stateViewModel.isStickyExpanded.postValue(false)
    }
}
