/*
 * Focus order that sends up, end and down all to the create-or-modify PIN code control, so those
 * directional moves always land on that one control.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

private class PinCodeOnlyFocusOrder(
    private val createOrModifyPinCodeFocusRequester: FocusRequester,
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = createOrModifyPinCodeFocusRequester
        focusOrder.end = createOrModifyPinCodeFocusRequester
        focusOrder.down = createOrModifyPinCodeFocusRequester
    }
}
