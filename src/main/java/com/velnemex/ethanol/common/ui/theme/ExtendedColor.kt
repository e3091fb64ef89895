/*
 * Groups five named colours that LocalExtendedColor supplies and AuvioTheme.color reads from the
 * composition.
 */
package com.velnemex.ethanol.common.ui.theme

import androidx.compose.ui.graphics.Color

data class ExtendedColor(
    val premiumColor: Color,
    val textFieldBackground: Color,
    val titleOnSurface: Color,
    val progressBarPrimary: Color,
    val progressBarBackground: Color,
)
