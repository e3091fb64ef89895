/*
 * Flips a boolean visibility state, so two calls bring the password back to its earlier
 * visibility.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

/** Toggles the password visibility */
internal class LoginEmailTogglePasswordVisible(
    private val passwordVisibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        passwordVisibleState.value = !passwordVisibleState.value
    }
}
