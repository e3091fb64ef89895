/*
 * Toggles trailer sound when the mute button reports its current state. A Muted report switches
 * the shared mute state to UnMuted and raises player volume. An UnMuted report does the reverse.
 * Each switch sends a trailer-widget analytics event carrying the widget's analytics data, which
 * is null when widget or its desc is null.
 */
package com.velnemex.ethanol.page.ui

import androidx.compose.runtime.MutableState

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.MuteState
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.farkit.log.Log
import com.lanrerix.enigma.core.player.EnigmaPlayer

internal class MuteStateCallback(
    private val mute: MutableState<MuteState>,
    private val appContainer: CommonSharedAppContainer,
    private val widget: PageViewModel.PageWidget?,
    private val enigmaPlayerDelegate: MutableState<EnigmaPlayer?>,
) : Function1<com.velnemex.ethanol.common.ui.components.MuteState, Unit> {
    override fun invoke(it: MuteState) {
        Log.i("TrailerPlayer", "volume state : $it")
        // The argument is the state before the tap, so the stored state becomes its opposite. Any
        // other MuteState value changes nothing and logs no event.
        if (it == MuteState.Muted) {
            mute.value = MuteState.UnMuted
            // Requires a player: !! throws if enigmaPlayerDelegate is null. Unmuting always sets
            // full volume (1f, the top of the player's 0..1 range), not an earlier level.
            enigmaPlayerDelegate.value!!.controls.setVolume(1f)
            appContainer.analyticsManager.notifyTrailerWidgetInteraction(
                "sound_on",
                "button",
                widget?.desc?.analyticsData
            )
        } else if (it == MuteState.UnMuted) {
            mute.value = MuteState.Muted
            // Muting sets volume to 0f and does not pause, so playback goes on silently. As above,
            // the !! requires a player.
            enigmaPlayerDelegate.value!!.controls.setVolume(0f)
            appContainer.analyticsManager.notifyTrailerWidgetInteraction(
                "sound_off",
                "button",
                widget?.desc?.analyticsData
            )
        }
    }
}
