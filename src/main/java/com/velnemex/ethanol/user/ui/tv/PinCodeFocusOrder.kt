/*
 * Builds focus-order callbacks for a PIN entry screen; each one, applied to a FocusOrder, sets its
 * up, down, start and end neighbours to given requesters.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class PinCodeFocusOrder(
    private val checkBoxFocusRequester: FocusRequester,
    private val validateButonFocusRequester: FocusRequester,
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = checkBoxFocusRequester
        focusOrder.down = validateButonFocusRequester
        focusOrder.start = validateButonFocusRequester
        focusOrder.end = validateButonFocusRequester
    }
}

/**
 * The down target is picked each time the callback runs, from the current state: true sends focus
 * to the validate button, anything else to the send-mail requester.
 */
private fun PinCodeFocusOrder(
    checkBoxFocusRequester: FocusRequester,
    textField3FocusRequester: FocusRequester,
    validateButtonFocusRequester: FocusRequester,
    sendMailFocusRequester: FocusRequester,
    canValidatePinCode: State<Boolean>
) = { focusOrder: FocusOrder ->
    focusOrder.start = checkBoxFocusRequester
    focusOrder.end = checkBoxFocusRequester
    focusOrder.up = textField3FocusRequester
    focusOrder.down = if (canValidatePinCode.value == true) {
        validateButtonFocusRequester
    } else {
        sendMailFocusRequester
    }
}
