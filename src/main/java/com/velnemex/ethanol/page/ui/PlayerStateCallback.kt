/*
 * Reacts to the play/pause button, which reports the player's current state. Playing pauses the
 * player, and Pause resumes it. Finish passes media.id, the player and context to playMovie. Pause
 * and resume each send a trailer-widget analytics event. Finish sends one only when a player
 * exists.
 */
package com.velnemex.ethanol.page.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.Media
import com.lanrerix.enigma.core.player.EnigmaPlayer

private class PlayerStateCallback(
    private val appContainer: CommonSharedAppContainer,
    private val widget: PageViewModel.PageWidget?,
    private val forcePauseDelegate: MutableState<Boolean>,
    private val enigmaPlayerDelegate: MutableState<EnigmaPlayer?>,
    private val media: Media,
    private val context: Context,
) : Function1<PlayerState, Unit> {
    override fun invoke(it: PlayerState) {
        if (it == PlayerState.Playing) {
            // This is set before pausing to mark a pause the user asked for. The Pause branch
            // clears it when the user resumes.
            forcePauseDelegate.value = true
            // With a null player the pause is skipped, but the flag is still set and the analytics
            // event is still sent.
            enigmaPlayerDelegate.value?.controls?.pause()
            appContainer.analyticsManager.notifyTrailerWidgetInteraction(
                "pause",
                "button",
                widget?.desc?.analyticsData
            )
        } else if (it == PlayerState.Pause) {
            forcePauseDelegate.value = false
            enigmaPlayerDelegate.value?.controls?.start()
            appContainer.analyticsManager.notifyTrailerWidgetInteraction(
                "play",
                "button",
                widget?.desc?.analyticsData
            )
        } else if (it == PlayerState.Finish) {
            // Finish acts only when a player exists. It then calls playMovie and logs a "play"
            // event. With no player, nothing happens at all.
            enigmaPlayerDelegate.value?.let { player ->
                playMovie(media.id, player, context)
                appContainer.analyticsManager.notifyTrailerWidgetInteraction(
                    "play",
                    "button",
                    widget?.desc?.analyticsData
                )
            }
        }
    }
}
