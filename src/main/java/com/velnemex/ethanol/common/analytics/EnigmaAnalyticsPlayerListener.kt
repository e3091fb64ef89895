/*
 * Translates Enigma player state transitions and playback errors into calls on the analytics
 * manager. It reads the position from the player's timeline at the moment each change arrives.
 * Each matched pair of states maps to one or two manager notifications, and an error is forwarded
 * as it is received.
 */
package com.velnemex.ethanol.common.analytics

import com.lanrerix.enigma.core.error.EnigmaError
import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.player.EnigmaPlayerState
import com.lanrerix.enigma.core.player.listener.BaseEnigmaPlayerListener

class EnigmaAnalyticsPlayerListener(
    val analyticsManager: AuvioAnalyticsManager,
    val enigmaPlayer: EnigmaPlayer
) : BaseEnigmaPlayerListener() {
    private val TAG = "EnigmaAnalyticsPlayerListener"

    /**
     * Transitions are matched as exact from/to pairs, so LOADING to LOADED or PAUSED to BUFFERING
     * sends nothing. Only the IDLE target is matched whatever the previous state was.
     */
    override fun onStateChanged(from: EnigmaPlayerState, to: EnigmaPlayerState) {
        super.onStateChanged(from, to)
        if (from == EnigmaPlayerState.IDLE && to == EnigmaPlayerState.LOADING) {
            // Each call passes a new Any() as playbackInfo, so receivers get no media object from
            // this listener.
            analyticsManager.notifyOnBufferingStateChanged(Any(), enigmaPlayer.timeline.currentPosition.start,true)
        } else if (from == EnigmaPlayerState.LOADED && to == EnigmaPlayerState.PLAYING) {
            // Buffering is closed before playback start is reported, so the manager receives the
            // two in that order.
            analyticsManager.notifyOnBufferingStateChanged(Any(), enigmaPlayer.timeline.currentPosition.start, false)
            analyticsManager.notifyOnPlaybackStart(Any(), enigmaPlayer.timeline.currentPosition.start)
        } else if (from == EnigmaPlayerState.PLAYING && to == EnigmaPlayerState.PAUSED) {
            analyticsManager.notifyOnPlaybackPaused(Any(), enigmaPlayer.timeline.currentPosition.start)
        } else if (from == EnigmaPlayerState.PAUSED && to == EnigmaPlayerState.PLAYING) {
            analyticsManager.notifyOnPlaybackResumed(Any(), enigmaPlayer.timeline.currentPosition.start)
        } else if (from == EnigmaPlayerState.PLAYING && to == EnigmaPlayerState.BUFFERING) {
            analyticsManager.notifyOnBufferingStateChanged(Any(), enigmaPlayer.timeline.currentPosition.start, true)
        } else if (from == EnigmaPlayerState.BUFFERING && to == EnigmaPlayerState.PLAYING) {
            analyticsManager.notifyOnBufferingStateChanged(Any(), enigmaPlayer.timeline.currentPosition.start, false)
        } else if (to == EnigmaPlayerState.IDLE) {
            analyticsManager.notifyOnPlaybackEnd(Any(), enigmaPlayer.timeline.currentPosition.start)
        }
    }

    override fun onPlaybackError(error: EnigmaError) {
        super.onPlaybackError(error)

        analyticsManager.notifyOnPlaybackError(Any(), error)
    }
}
