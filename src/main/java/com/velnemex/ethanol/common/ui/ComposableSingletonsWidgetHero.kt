/*
 * Keeps one composable lambda in an object, so every read of lambda1 returns the same instance.
 * Both layers fill the outer Box, and the later child is drawn on top of the earlier one.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Hero background: a vertical gradient covered by a translucent white layer.
 */
internal object ComposableSingletonsWidgetHero {
    /**
     * The outer Box has no size modifier of its own, so the children's fillMaxSize takes the
     * largest size the caller's constraints allow.
     */
    val lambda1: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.TopStart) {
            // The stops at 0 and 1 run the gradient from the first colour at the top edge to the
            // second colour at the bottom edge.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = arrayOf(0F to Color(0xFFFFCC00), 1F to Color(0xFFFF7272))
                    )
                )
            )
            // This layer is declared after the gradient, so it is drawn over it; alpha 0xC0 is 192
            // of 255, about 75%, which lets some of the gradient show through.
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color(0xC0FFFFFF))
            )
        }
    }
}
