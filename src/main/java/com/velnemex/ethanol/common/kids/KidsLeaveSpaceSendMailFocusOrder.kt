/*
 * Sets focus moves away from the send-mail control. Up leads to the validate button or to the
 * first text field, and start and end keep focus on send-mail.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class KidsLeaveSpaceSendMailFocusOrder(
    private val validateButonFocusRequester: FocusRequester,
    private val textField1FocusRequester: FocusRequester,
    private val sendMailFocusRequester: FocusRequester,
    private val canValidatePinCodeState: State<Boolean?>
) : (FocusOrder) -> Unit {

    override fun invoke(focusOrder: FocusOrder) {
        // Only true selects validate; false or null sends focus up to textField1FocusRequester.
        focusOrder.up = if (canValidatePinCodeState.value == true) {
            validateButonFocusRequester
        } else {
            textField1FocusRequester
        }
        focusOrder.start = sendMailFocusRequester
        focusOrder.end = sendMailFocusRequester
    }
}
