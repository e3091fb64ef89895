/*
 * Chooses where focus goes on a down move: to the validate button when the PIN can be validated,
 * otherwise to the send-mail control.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class KidsLeaveSpaceDownFocusOrder(
    private val validateButonFocusRequester: FocusRequester,
    private val sendMailFocusRequester: FocusRequester,
    private val canValidatePinCodeState: State<Boolean?>
) : (FocusOrder) -> Unit {

    override fun invoke(focusOrder: FocusOrder) {
        // Only true selects validate; both false and a null state send focus to
        // sendMailFocusRequester.
        focusOrder.down = if (canValidatePinCodeState.value == true) {
            validateButonFocusRequester
        } else {
            sendMailFocusRequester
        }
    }
}
