/*
 * Wraps a composable text slot and a stored modifier so the slot can later be called with no
 * arguments. The modifier is passed through unchanged.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@PublishedApi
internal class MarqueeTextContent(
    private val text: @Composable (Modifier) -> Unit,
    private val textModifier: Modifier
) {

    @Composable
    operator fun invoke() {
        text(textModifier)
    }
}
