/*
 * Copies each edit into the email state and clears the error flag, so stale errors vanish while
 * typing.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

internal class EmailChangeHandler(
    private val email: MutableState<String>,
    private val isEmailError: MutableState<Boolean>,
) :
    (String) -> Unit {
    override fun invoke(text: String) {
        email.value = text
        isEmailError.value = false
    }
}
