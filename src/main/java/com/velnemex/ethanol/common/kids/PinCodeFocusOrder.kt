/*
 * Focus-order callback that, on each call, points the down move at the validate button when the
 * State reads true, and otherwise at the send-mail requester.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class PinCodeFocusOrder(
    private val validateButonFocusRequester: FocusRequester,
    private val sendMailFocusRequester: FocusRequester,
    private val canValidatePinCodeState: State<Boolean>
) : (FocusOrder) -> Unit  {
    override fun invoke(focusOrder: FocusOrder) {
        // The State is read at call time, so the down target follows its latest value.
        when (canValidatePinCodeState.value) {
            true -> focusOrder.down = validateButonFocusRequester
            else -> focusOrder.down = sendMailFocusRequester
        }
    }
}
