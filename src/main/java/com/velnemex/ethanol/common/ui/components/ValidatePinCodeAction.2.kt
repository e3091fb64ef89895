package com.velnemex.ethanol.common.ui.components

/**
 * Function object whose invocation simply runs onValidate once.
 */
private class ValidatePinCodeAction(
    private val onValidate: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onValidate()
    }
}
