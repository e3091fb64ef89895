package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

// Focuses the input while it is blank, otherwise the resend button.
internal suspend fun focusResendField(
    frResendEmailInput: FocusRequester,
    frResendEmailButton: FocusRequester,
    text: MutableState<String>,
) {
    val textValue = text.value
    // Whitespace-only text such as "  " counts as blank, so the input gets focus.
    if (textValue.isNullOrBlank()) {
        frResendEmailInput.requestFocus()
    } else {
        frResendEmailButton.requestFocus()
    }
}
