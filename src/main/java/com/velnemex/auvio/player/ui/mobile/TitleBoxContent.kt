/*
 * Renders a black title layer from a plain class that holds the PlayerMobileComposeView, so the
 * composable reads that view's stateViewModel rather than taking it as a parameter.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Full-screen black box showing the player title in its top-start corner.
internal class TitleBoxContent(private val view: PlayerMobileComposeView) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 20dp start and end padding also caps the title's width at the box width minus
            // 40dp; with no bottom padding, only the top is inset by 67dp.
            TitleCompose(
                modifier = Modifier.padding(
                    start = 20.dp,
                    end = 20.dp,
                    top = 67.dp
                ),
                stateViewModel = view.stateViewModel
            )
        }
    }
}
