package com.velnemex.auvio.player.ui

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

class PlayerTVComposeView(context: Context) : AbstractComposeView(context) {

    // Themed wrapper that reads the player type and hosts the player interface inside a full-size box.
    @Composable
    fun InterfaceThemedComposable() {
        // Each new playerType value recomposes this wrapper, so the player is re-themed without
        // recreating the view.
        val playerType by getStateViewModel().playerType.observeAsState()

        // observeAsState yields null until the LiveData first emits, so NORMAL themes the player
        // until then.
        PlayerTheme(false, playerType ?: PlayerInterfaceType.NORMAL) {

            Box(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
                PlayerInterfaceComposable()
            }
        }
    }
}
