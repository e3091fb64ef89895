/*
 * Wraps a string in a RowScope composable lambda that renders it as centered Text.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

private fun pinButtonLabel(
    text: String
): @Composable RowScope.() -> Unit = {
    Text(text = text, textAlign = TextAlign.Center)
}
