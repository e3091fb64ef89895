/*
 * Declares the app's Material corner shapes and a composition local for extra shapes, whose
 * default pairs a 50 percent (pill-ended) corner with an 8 dp one.
 */
package com.velnemex.ethanol.common.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.unit.dp

val Shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(0.dp)
)

val LocalExtendedShape =
    compositionLocalOf {
        ExtendedShape(
            RoundedCornerShape(50),
            RoundedCornerShape(8.dp),
        )
    }
