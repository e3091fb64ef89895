/*
 * Focus order for the PIN code popup: start and end both lead to the checkbox, up leads to the
 * second text field, and down depends on the validation state.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

private class PinCodePopupFocusOrder(
    private val checkBoxFocusRequester: FocusRequester,
    private val textField2FocusRequester: FocusRequester,
    private val validateButonFocusRequester: FocusRequester,
    private val canValidatePinCode: State<Boolean?>,
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.start = checkBoxFocusRequester
        focusOrder.end = checkBoxFocusRequester
        focusOrder.up = textField2FocusRequester
        // Down leads to the validate button only when canValidatePinCode is true. False and null
        // both send it to the checkbox instead.
        focusOrder.down = when (canValidatePinCode.value) {
            true -> validateButonFocusRequester
            else -> checkBoxFocusRequester
        }
    }
}
