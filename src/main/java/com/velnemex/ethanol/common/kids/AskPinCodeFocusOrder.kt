/*
 * Sets directional focus targets for a Compose focus order: start and end both lead to the
 * send-mail requester, and up depends on whether the pin can currently be validated.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

internal class AskPinCodeFocusOrder(
    private val validateButtonFocusRequester: FocusRequester,
    private val textField1FocusRequester: FocusRequester,
    private val sendMailFocusRequester: FocusRequester,
    private val canValidatePinCode: State<Boolean?>,
) : (FocusOrder) -> Unit {

    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = when {
            // A null value counts the same as false, so up targets the first text field.
            canValidatePinCode.value == true -> validateButtonFocusRequester
            else -> textField1FocusRequester
        }
        focusOrder.start = sendMailFocusRequester
        focusOrder.end = sendMailFocusRequester
    }
}
