package com.velnemex.auvio.player.ui

import android.content.Context
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView

class PlayerTVComposeView(context: Context) : AbstractComposeView(context) {


    @Composable
    fun PlayerComposable() {
        val enigmaPlayer by stateViewModel.enigmaPlayer.observeAsState()
         // One PlayerView is kept across recompositions; apply reruns each time, keeping controls
         // hidden.
         val playerView = remember { mutableStateOf(PlayerView(context)) }.apply {
            value.useController = false
        }
        val playerViewFactory = remember(playerView) {
            // Creates and sets up a PlayerView that shows video playback.
            return@remember { ctx: Context ->
                playerView.value.apply {
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            }
        }
        // Until a player is observed, neither the attach effect nor the AndroidView is composed.
        if(enigmaPlayer==null)
            return
        // Reruns only when enigmaPlayer changes, attaching the same remembered view to each new
        // player.
        LaunchedEffect(enigmaPlayer){
            stateViewModel.enigmaPlayerView = playerView.value
            enigmaPlayer?.attachView(playerView.value)
        }

       AndroidView(
            factory = playerViewFactory,
            modifier = Modifier
                .fillMaxWidth()
              .fillMaxHeight(),
        )

    }
 }
