/*
 * Cleanup that runs when the trailer player's disposable effect leaves composition. It saves the
 * playback position, and whether playback was running, into shared states. It then detaches the
 * lifecycle observer, stops the player, unhooks the listener, releases the player and clears
 * pending handler work.
 */
package com.velnemex.ethanol.page.ui

import android.os.Handler

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.farkit.log.Log
import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.player.listener.BaseEnigmaPlayerListener

private class PlayerDisposeEffect(
    private val playerState: MutableState<PlayerState>,
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val listener: BaseEnigmaPlayerListener,
    private val handler: Handler,
    private val enigmaPlayerDelegate: MutableState<EnigmaPlayer?>,
    private val lastPositionDelegate: MutableState<Long>,
    private val wasPlayingDelegate: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // Position and playing flag are captured before the stop and release below, while the
        // player can still report them.
        setLastPosition(enigmaPlayerDelegate, lastPositionDelegate)
        wasPlayingDelegate.value = playerState.value == PlayerState.Playing
        lifecycleOwner.lifecycle.removeObserver(observer)
        Log.i("TrailerPlayer", " onDispose")
        // Every player call uses ?., so with no player these steps are skipped and only the
        // handler is cleared.
        enigmaPlayerDelegate.value?.controls?.stop()
        enigmaPlayerDelegate.value?.removeListener(listener)
        enigmaPlayerDelegate.value?.release()
        // A null token removes every callback and message queued on this handler, not only those
        // posted by this effect.
        handler.removeCallbacksAndMessages(null)
    }
}
