/*
 * Enumerates three marquee layers: main text, secondary text and edge gradient.
 */
package com.velnemex.ethanol.common.ui.components

enum class MarqueeLayers {
    MainText,
    SecondaryText,
    EdgesGradient
}
