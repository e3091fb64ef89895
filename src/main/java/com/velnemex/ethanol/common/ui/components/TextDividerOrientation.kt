package com.velnemex.ethanol.common.ui.components

/**
 * Defines the orientation of the text divider.
 */
sealed class TextDividerOrientation {
    object Horizontal : TextDividerOrientation()

    /**
     * Sealed with two objects, so a when over both cases is exhaustive.
     */
    object Vertical : TextDividerOrientation()
}
