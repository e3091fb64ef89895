package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

/** Resend email field value change: clears the error and stores the new text */
internal class LoginEmailResendTextChanged(
    private val isResendEmailErrorState: MutableState<Boolean>,
    private val textState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // Typing clears any validation error before the new text is stored.
        isResendEmailErrorState.value = false
        textState.value = it
    }
}
