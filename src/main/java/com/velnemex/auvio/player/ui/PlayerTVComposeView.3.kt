package com.velnemex.auvio.player.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.velnemex.auvio.player.ui.mobile.ChainplayCompose

// The composable that lays out the player interface, with its overlays,
// transitions and chain-play panel.
class PlayerTVComposeView : AbstractComposeView {


    @Composable
    fun PlayerInterfaceComposable() {
        // Null until the LiveData first emits; the interface then counts as visible, so the bars
        // show on the first frame.
        val interfaceVisible = stateViewModel.isInterfaceVisible().observeAsState().value?: true
        val showChainPlay = stateViewModel.showChainPlay.observeAsState().value?: false
        // The key handler is built with the current visibility, so it changes on every toggle; a
        // click anywhere brings the interface back.
        val keysModifier = Modifier
            .background(Color.Transparent)
            .fillMaxHeight()
            .fillMaxWidth()
            .onKeyEvent(keysHandler(interfaceVisible,this))
            .clickable(onClick = { stateViewModel.showInterface() })

        Box(modifier = keysModifier) {

            // While the interface is hidden, a transparent focusable layer covers the player
            if(!interfaceVisible) {
                // With no visible control to hold focus, this layer keeps focus inside the outer
                // Box, so its onKeyEvent handler still gets remote key presses.
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .focusRequester(FocusRequester())
                        .focusable()
                )
            }

            val density = LocalDensity.current

            // Box draws children in order, so the podcast display sits under the bars and the
            // chain-play panel.
            PodcastDisplay()

            Box(modifier = Modifier.align(Alignment.BottomStart)) {
                // The offsets depend only on density, so they are recomputed only when density
                // changes.
                androidx.compose.animation.AnimatedVisibility(
                    visible = interfaceVisible,
                    enter = slideInVertically(
                        initialOffsetY = remember(density) { slideInOffsetBottom(density) }
                    ) + fadeIn(),
                    exit = slideOutVertically(
                        targetOffsetY = remember(density) { slideOutOffsetBottom(density) }
                    ) + fadeOut()
                ) {
                        BottomCompose()
                }
            }

            Box(modifier = Modifier.align(Alignment.TopStart)) {
                androidx.compose.animation.AnimatedVisibility(
                    visible = interfaceVisible,
                    enter = slideInVertically(
                        initialOffsetY = remember(density) { slideInOffsetTop(density) }
                    ) + fadeIn(),
                    exit = slideOutVertically(
                        targetOffsetY = remember(density) { slideOutOffsetTop(density) }
                    ) + fadeOut()
                ) {
                    TopCompose()
                }
            }

            // Drawn last, so the panel sits above both bars.
            if(showChainPlay){
                ChainplayCompose(modifier =  Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 30.dp, start = 15.dp, top = 0.dp, bottom = 0.dp),viewmodel =  stateViewModel, true, appcontainer =  appContainer)
            }
        }
    }

}
