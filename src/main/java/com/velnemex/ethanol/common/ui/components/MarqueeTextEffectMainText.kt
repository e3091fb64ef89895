/*
 * Invokes the text composable with textModifier and adds no layout or styling of its own.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun MarqueeTextEffectMainText(text: @Composable (Modifier) -> Unit, textModifier: Modifier) {
    text(textModifier)
}
