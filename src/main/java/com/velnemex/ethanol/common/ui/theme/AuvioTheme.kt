/*
 * Gives composables one entry point to the extended shape, typography and colour values, each read
 * from the current value of its composition local.
 */
package com.velnemex.ethanol.common.ui.theme

import androidx.compose.runtime.Composable

object AuvioTheme {

    val shape: ExtendedShape
        @Composable
        get() = LocalExtendedShape.current

    val typography: ExtendedTypography
        @Composable
        get() = LocalExtendedTypography.current

    val color: ExtendedColor
        @Composable
        get() = LocalExtendedColor.current
}
