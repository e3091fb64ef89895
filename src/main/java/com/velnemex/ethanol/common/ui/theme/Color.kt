package com.velnemex.ethanol.common.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val Yellow500 = Color(0xFFFFCC00)

val Black = Color(0xFF000000)
/**
 * ARGB with alpha first: 0xCC is 204/255, so 80% opaque black.
 */
val Black_80 = Color(0xCC000000)
val Black_0 = Color(0x00000000)

val Grey200 = Color(0xFF404040)
val Grey300 = Color(0xFF666666)
val Grey400 = Color(0xFF999999)
val Grey500 = Color(0xFFAAAAAA)
val Grey500_60 = Color(0xAAAAAAAA)
val Grey600 = Color(0xFFCCCCCC)
val GreySubtitle = Color(0xFFC0C0C0)
val Grey800 = Color(0xFF3B424A)
val Red500 = Color(0xFFE55232)
val ErrorRed = Color(0xFFCF6679)

val AuvioRed = Red500
val Orange500 = Color(0xFFF29019)
val Blue500 = Color(0xFF00B2FF)

val PlayerSubtextColor = Color(0xFF999999)
val TransparentBlackColor = Color(0xAA000000)
/**
 * Used only when no provider supplies a value; compositionLocalOf recomposes just the readers when
 * a differing value is provided.
 */
val LocalExtendedColor: ProvidableCompositionLocal<ExtendedColor> = compositionLocalOf {
    ExtendedColor(
        progressBarPrimary = AuvioRed,
        textFieldBackground = Color.White,
        titleOnSurface = Color.White,
        premiumColor = Blue500,
        progressBarBackground = Grey200,
    )
}
