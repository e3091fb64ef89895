/*
 * Handles the end of playback. It always marks the player state as Finish first, and then acts
 * further only when helper.stopPlayback is set. In that case a running sticky player is stopped;
 * otherwise chain play is shown or playbackEnded is reported.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.ethanol.common.ui.components.PlayerState

class EnigmaHelperChainPlayOrFinish(
    private val helper: EnigmaHelper,
) {
    operator fun invoke() {
        helper.playerStateViewModel.changeState(PlayerState.Finish)

        if (helper.stopPlayback) {
            if (helper.stickyPlayerViewModel.isRunning.value == true) {
                helper.stickyPlayerViewModel.stopStickyPlayer(helper.context)
            } else {
                // With no next content or chain play off, playbackEnded fires only when there are
                // no recommendations. If recommendations exist, nothing more is called here.
                if (helper.playerStateViewModel.getNextContent() == null || !helper.playerStateViewModel.isChainPlayActivated) {
                    if (helper.playerStateViewModel.contentRecommendations
                            .isEmpty()
                    ) {
                        helper.enigmaHelperCallback.playbackEnded()
                    }
                } else {
                    // The chain play screen is shown only when startChainplayPointer equals -1L.
                    // Any other value ends playback directly.
                    if (helper.playerStateViewModel.startChainplayPointer == -1L) {
                        helper.playerStateViewModel.showChainplay()
                    } else {
                        helper.enigmaHelperCallback.playbackEnded()
                    }
                }
            }
        }
    }
}
