/*
 * Groups corner-based shapes that AuvioTheme.shape reads from LocalExtendedShape.
 */
package com.velnemex.ethanol.common.ui.theme

import androidx.compose.foundation.shape.CornerBasedShape

data class ExtendedShape(
    val fullWidthButton: CornerBasedShape,
    val promoCard: CornerBasedShape,
)
