package com.velnemex.ethanol.common.ui.components

/**
 * Information about the text layout and container dimensions.
 */
internal data class TextLayoutInfo(
    val textWidth: Int,
    val containerWidth: Int
)
