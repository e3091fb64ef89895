package com.velnemex.ethanol.common.ui.components

/**
 * Information about the text layout and container dimensions.
 */
private data class TextLayoutInfo(
    val textWidth: Int,
    val containerWidth: Int
)
