package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

class LanguageConfirmationMessageContent(
    private val savedMessage: State<String>,
) : (AnimatedVisibilityScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        // The scope and incoming changed flags are ignored; 0 is always passed as the changed
        // mask.
        LanguageConfirmationMessage(savedMessage, composer, 0)
    }
}
