/*
 * Adapts a PlayerView held in Compose state into a (Context) -> PlayerView factory that ignores
 * the context and returns the current view.
 */
package com.velnemex.auvio.player.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.exoplayer2.ui.PlayerView

private class PlayerComposableLambda(
    private val playerViewDelegate: MutableState<PlayerView>
) :
    (Context) -> PlayerView {
    override fun invoke(context: Context): PlayerView {
        return playerViewDelegate.value
    }
}
