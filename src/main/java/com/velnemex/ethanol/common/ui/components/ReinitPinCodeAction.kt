/*
 * A callback that hides the software keyboard and then runs the supplied reinit action.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.platform.SoftwareKeyboardController

private class ReinitPinCodeAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val onReinitPinCode: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // With a null controller the hide is skipped, but the reinit action still runs.
        keyboardController?.hide()
        onReinitPinCode()
    }
}
