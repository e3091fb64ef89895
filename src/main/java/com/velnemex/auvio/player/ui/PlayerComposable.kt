/*
 * Two composables host the player's Android views. PlayerComposable shows an ExoPlayer PlayerView
 * once PlayerStateViewModel publishes a tech, and AdPlayerComposable shows a FrameLayout for ads
 * while adsPlaying is true. Both store their views in the view model, where EnigmaHelper's ad
 * plugin reads them when the content first reaches LOADED.
 */
package com.velnemex.auvio.player.ui

import android.content.Context
import android.widget.FrameLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.google.android.exoplayer2.ui.PlayerView
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech

@Composable
fun PlayerComposable(
    context: Context,
    stateViewModel: PlayerStateViewModel
) {
    val currentPlayer: ExoPlayerTech? by stateViewModel.enigmaPlayer.observeAsState()
    // The PlayerView is created once and kept across recompositions, with its built-in controller
    // turned off.
    val exoView = remember { mutableStateOf(PlayerView(context)) }
    exoView.value.useController = false
    currentPlayer?.let { player ->
        LaunchedEffect(player) {
            stateViewModel.enigmaPlayerView = exoView.value
            player.attachView(exoView.value)
        }
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            factory = { exoView.value })
    }
}

@Composable
fun AdPlayerComposable(
    context: Context,
    stateViewModel: PlayerStateViewModel
) {
    val isAdPlaying: Boolean? by stateViewModel.adsPlaying.observeAsState()
    // The container is stored on first composition, even while no ad plays, so it exists before
    // the ad plugin needs it.
    val adContainer = remember {
        val container = FrameLayout(context)
        stateViewModel.smartAdsContainerView = container
        mutableStateOf(container)
    }
    if (isAdPlaying == true) {
        AndroidView(
            modifier = Modifier
                .background(Color.Black)
                .fillMaxWidth()
                .fillMaxHeight(),
            factory = { adContainer.value })
    }
}
