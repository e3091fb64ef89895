/*
 * Compose and navigation helpers: convert a Dp to whole pixels at the current screen density, and
 * report whether a back destination exists.
 */
package com.velnemex.ethanol.common.tools

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavController
import kotlin.math.roundToInt

@Composable
fun Dp.toPx(): Int = with(LocalDensity.current) { this@toPx.toPx() }.roundToInt()

fun NavController.canGoBack(): Boolean {
    return this.previousBackStackEntry?.destination != null
}
