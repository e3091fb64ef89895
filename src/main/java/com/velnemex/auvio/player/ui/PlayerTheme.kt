/*
 * Wraps Compose content in a MaterialTheme whose colors depend on the player interface type, while
 * the typography and the shape set are the same for every type. PlayerTheme picks one of three
 * fixed light palettes, which differ in their primary accent color. The live palette also differs
 * in secondaryVariant.
 */
package com.velnemex.auvio.player.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velnemex.ethanol.common.ui.theme.blue500
import com.velnemex.ethanol.common.ui.theme.playerSubtextColor
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.common.ui.theme.typography
import com.velnemex.ethanol.common.ui.theme.yellow500

/**
 * Small and medium components get 4dp rounded corners. Large components stay square.
 */
val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)

private val NormalColorPalette = lightColors(
    primary = yellow500,
    primaryVariant = Color.Transparent,
    secondary = Color.White,
    secondaryVariant = Color.Black,
    surface = playerSubtextColor
)

/**
 * Unlike the other two palettes, secondaryVariant is white here rather than black.
 */
private val LiveColorPalette = lightColors(
    primary = red500,
    primaryVariant = Color.Transparent,
    secondary = Color.White,
    secondaryVariant = Color.White,
    surface = playerSubtextColor
)

private val PremiumColorPalette = lightColors(
    primary = blue500,
    primaryVariant = Color.Transparent,
    secondary = Color.White,
    secondaryVariant = Color.Black,
    surface = playerSubtextColor
)

@Composable
fun PlayerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    playerType: PlayerInterfaceType = PlayerInterfaceType.NORMAL,
    content: @Composable () -> Unit
) {
    // This when expression must cover every PlayerInterfaceType, so a new enum entry needs its own
    // branch here. Both live types share the red palette, so LIVE_PREMIUM gets red, not the
    // premium blue.
    val colors = when (playerType) {
        PlayerInterfaceType.NORMAL -> NormalColorPalette
        PlayerInterfaceType.LIVE -> LiveColorPalette
        PlayerInterfaceType.LIVE_PREMIUM -> LiveColorPalette
        PlayerInterfaceType.PREMIUM -> PremiumColorPalette
    }

    // Only colors change with playerType. Typography comes from the shared theme module, and
    // shapes come from the Shapes value above.
    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = Shapes,
        content = content
    )
}
