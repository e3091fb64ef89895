package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.style.TextAlign

class AuvioUserValidationButtonText(
    private val text: String,
    private val changed: Int,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        button: RowScope,
        composer: Composer,
        restartGroup: Int,
    ) {
        // Skip the group only when nothing changed and the composer allows skipping
        if (restartGroup and 0x51 xor 0x10 != 0 || !composer.skipping) {
            // Example: restartGroup 0x10 gives 0x10 xor 0x10 = 0, so skipping is allowed; 0x11
            // gives 0x01, so Text is redrawn.
            Text(text = text, textAlign = TextAlign.Center)
        } else {
            // Keeps the previously emitted Text instead of re-running it.
            composer.skipToGroupEnd()
        }
    }
}
