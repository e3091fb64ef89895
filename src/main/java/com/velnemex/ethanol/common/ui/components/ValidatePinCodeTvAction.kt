/*
 * Adapts a validation callback into a no-argument function object that forwards each call.
 */
package com.velnemex.ethanol.common.ui.components

private class ValidatePinCodeTvAction(
    private val onValidate: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onValidate()
    }
}
