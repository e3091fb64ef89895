/*
 * Focus-order callback that sets only the down neighbor. It uses the validate button when the PIN
 * can be validated, and the send-mail node otherwise.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

private class ValidateDownFocusOrder(
    private val validateButonFocusRequester: FocusRequester,
    private val sendMailFocusRequester: FocusRequester,
    private val canValidatePinCode: State<Boolean>
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        // Read on each invocation. For example, a false value sends downward focus to send-mail.
        focusOrder.down = if (canValidatePinCode.value) {
            validateButonFocusRequester
        } else {
            sendMailFocusRequester
        }
    }
}
