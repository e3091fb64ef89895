package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/** Initial state for the resend email text: the current email */
internal class LoginEmailResendTextInit(
    private val emailState: MutableState<String>,
) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        // Copies the current email once; later email changes don't update this state.
        return mutableStateOf(emailState.value)
    }
}
