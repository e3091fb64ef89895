/*
 * Supplies content for an AnimatedVisibilityScope slot that draws LanguageConfirmationMessage from
 * the held saved-message State.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class LanguageConfirmationMessageContent(
    private val savedMessage: State<String>,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    // The scope is not used.
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The State object itself is passed, not its current value.
        LanguageConfirmationMessage(savedMessage)
    }
}
