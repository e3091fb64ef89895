/*
 * Focus order where up and end both lead to the create-or-modify PIN code control and only down
 * leads to the modify parental control control.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

private class PinCodeAndModifyFocusOrder(
    private val createOrModifyPinCodeFocusRequester: FocusRequester,
    private val modifyParentalControlFocusRequester: FocusRequester,
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = createOrModifyPinCodeFocusRequester
        focusOrder.end = createOrModifyPinCodeFocusRequester
        focusOrder.down = modifyParentalControlFocusRequester
    }
}
