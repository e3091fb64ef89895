/*
 * Wraps a composable text slot and calls it with the stored modifier plus fillMaxWidth. This makes
 * the text span all the width its parent allows.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@PublishedApi
internal class MarqueeTextFillWidth(
    private val text: @Composable (Modifier) -> Unit,
    private val textModifier: Modifier
) {

    @Composable
    operator fun invoke() {
        text(textModifier.fillMaxWidth())
    }
}
