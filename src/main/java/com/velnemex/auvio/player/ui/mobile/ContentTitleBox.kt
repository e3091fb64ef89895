/*
 * Composable holder that draws a full-screen black box with the title in its top-start corner. It
 * takes the title's data from the view's stateViewModel.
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

internal class ContentTitleBox(
    private val view: PlayerMobileComposeView,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 20 dp start and end padding keeps the title off both side edges, and the 67 dp
            // top padding leaves space above it.
            TitleCompose(
                modifier = Modifier.padding(
                    start = 20.dp,
                    top = 67.dp,
                    end = 20.dp,
                ),
                stateViewModel = view.stateViewModel,
            )
        }
    }
}
