/*
 * Wraps a fixed string as composable row content, so a button's RowScope slot shows that string
 * with centered alignment.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

class AuvioUserValidationButtonText(
    private val text: String,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(button: RowScope) {
        Text(text = text, textAlign = TextAlign.Center)
    }
}
