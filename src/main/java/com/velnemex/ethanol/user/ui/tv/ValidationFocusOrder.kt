/*
 * Sets focus moves for an element: up goes to the validate button or the checkbox, and sideways to
 * send-mail.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

class ValidationFocusOrder(
    val validateButtonFocusRequester: FocusRequester,
    val checkBoxFocusRequester: FocusRequester,
    val sendMailFocusRequester: FocusRequester,
    val canValidatePinCodeState: State<Boolean?>
) : (androidx.compose.ui.focus.FocusOrder) -> Unit {

    override fun invoke(focusOrder: androidx.compose.ui.focus.FocusOrder) {
        // Only a true state selects the validate button; false or null sends focus up to the
        // checkbox.
        focusOrder.up = if (canValidatePinCodeState.value == true) validateButtonFocusRequester else checkBoxFocusRequester
        focusOrder.start = sendMailFocusRequester
        focusOrder.end = sendMailFocusRequester
    }

}
