package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

/** Password field value change: stores the new password and clears the password error */
internal class LoginEmailPasswordChanged(
    private val passwordState: MutableState<String>,
    private val isPasswordErrorState: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        passwordState.value = it
        // Any edit clears the error, so it shows only until the user types again.
        isPasswordErrorState.value = false
    }
}
