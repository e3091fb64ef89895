/*
 * Focus-order callback for the send-mail node. Moving up goes to the validate button while the PIN
 * can be validated, and to the first text field otherwise. Start and end both point back to the
 * send-mail node.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

private class SendMailFocusOrder(
    private val validateButonFocusRequester: FocusRequester,
    private val textField1FocusRequester: FocusRequester,
    private val sendMailFocusRequester: FocusRequester,
    private val canValidatePinCode: State<Boolean>
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        // The state is read on each invocation, so the up target follows its current value.
        focusOrder.up = if (canValidatePinCode.value) {
            validateButonFocusRequester
        } else {
            textField1FocusRequester
        }
        focusOrder.start = sendMailFocusRequester
        focusOrder.end = sendMailFocusRequester
    }
}
