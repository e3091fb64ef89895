/*
 * Defines the app's colour constants as ARGB Color values, plus the composition local that
 * supplies ExtendedColor, with a default built from several of these constants.
 */
package com.velnemex.ethanol.common.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val yellow500 = Color(0xFFFFCC00)

val black = Color(0xFF000000)
val black_80 = Color(0xCC000000)
val black_0 = Color(0x00000000)

val grey200 = Color(0xFF404040)
val grey300 = Color(0xFF666666)
val grey400 = Color(0xFF999999)
val grey500 = Color(0xFFAAAAAA)
val grey500_60 = Color(0xAAAAAAAA)
val grey600 = Color(0xFFCCCCCC)
val greySubtitle = Color(0xFFC0C0C0)
val grey800 = Color(0xFF3B424A)
val red500 = Color(0xFFE55232)
val errorRed = Color(0xFFCF6679)

/**
 * Alias of red500, so both names hold the same colour and changing red500 changes it too.
 */
val auvioRed = red500
val orange500 = Color(0xFFF29019)
val blue500 = Color(0xFF00B2FF)

val playerSubtextColor = Color(0xFF999999)
val transparentBlackColor = Color(0xAA000000)
/**
 * Reads of this local get this default when no enclosing provider supplies one; compositionLocalOf
 * recomposes only readers when the provided value changes.
 */
val LocalExtendedColor: ProvidableCompositionLocal<ExtendedColor> = compositionLocalOf {
    ExtendedColor(
        progressBarPrimary = auvioRed,
        textFieldBackground = Color.White,
        titleOnSurface = Color.White,
        premiumColor = blue500,
        progressBarBackground = grey200,
    )
}
