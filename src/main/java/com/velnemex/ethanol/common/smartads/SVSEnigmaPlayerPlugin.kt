/*
 * Connects an EnigmaPlayer to the Smart instream SDK's content-player plugin interface. The ad SDK
 * reads the player's position, duration, playing state, volume and container through it, and it
 * pauses and resumes content around ad breaks. The ad-break callbacks post their work to the main
 * thread, where the player is started or paused and the caller's listener learns whether an ad
 * break is running.
 */
package com.velnemex.ethanol.common.smartads

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.velnemex.farkit.log.Log
import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.player.EnigmaPlayerState
import com.smartadserver.android.instreamsdk.SVSContentPlayerPlugin

class SVSEnigmaPlayerPlugin(
    private val enigmaPlayer: EnigmaPlayer,
    private val enigmaPlayerView: View,

    private val playerContainer: ViewGroup?,
    private val isLiveContent: Boolean,
    private val adBreakListener: (isAdBreak: Boolean) -> Unit,
) : SVSContentPlayerPlugin {
    private val TAG = "SVSEnigmaPlayerPlugin"
    private val DEBUG = true

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun adBreakEnded() {
        if (DEBUG) Log.v(TAG, "adBreakEnded")
        // Posting runs the player control and the listener on the main looper, whatever thread
        // called this method.
        mainHandler.post {
            enigmaPlayer.controls.start()
            adBreakListener(false)
        }
    }

    override fun adBreakStarted() {
        if (DEBUG) Log.v(TAG, "adBreakStarted")
        mainHandler.post {
            enigmaPlayer.controls.pause()
            adBreakListener(true)
        }
    }

    /**
     * Live content reports -1. Otherwise the duration is the end bound's start minus the start
     * bound's start, so 600000 - 0 = 600000. A missing start bound counts as 0, and a missing
     * timeline or end bound yields 0.
     */
    override fun getContentDuration(): Long {
        return if (isLiveContent) -1
        else enigmaPlayer.timeline?.currentEndBound?.start?.minus(
            enigmaPlayer.timeline?.currentStartBound?.start ?: 0
        ) ?: 0
    }

    override fun getCurrentPosition(): Long {
        // Unlike getContentDuration, this makes no null-safe calls on the timeline.
        return enigmaPlayer.timeline.currentPosition.start
    }

    override fun getContentPlayerContainer(): ViewGroup? = playerContainer

    override fun getContentPlayerVolumeLevel(): Float {
        // Volume is always reported as full, whatever the player's real level.
        return 1F
    }

    override fun isPlaying(): Boolean {
        return enigmaPlayer.state == EnigmaPlayerState.PLAYING
    }
}
