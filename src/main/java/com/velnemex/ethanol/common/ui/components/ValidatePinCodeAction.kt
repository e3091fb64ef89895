/*
 * A callback that hides the software keyboard if a controller exists, then runs the validate
 * action.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.platform.SoftwareKeyboardController

private class ValidatePinCodeAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onValidate: () -> Unit
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        onValidate()
    }
}
