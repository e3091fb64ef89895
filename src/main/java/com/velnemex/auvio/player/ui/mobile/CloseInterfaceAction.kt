/*
 * Returns a callback that, each time it runs, posts CLOSE to the player view's interface message
 * pipeline.
 */
package com.velnemex.auvio.player.ui.mobile

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel

@Suppress("FunctionName")
internal fun CloseInterfaceAction(playerView: PlayerMobileComposeView): () -> Unit = {
    playerView.stateViewModel.messagePipelineFromInterface
        .postValue(PlayerStateViewModel.InterfaceMessage.CLOSE)
}
