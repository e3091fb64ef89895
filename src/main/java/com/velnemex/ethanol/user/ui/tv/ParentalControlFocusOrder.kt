/*
 * Focus order for the layout with both buttons: up leads to the create-or-modify PIN code control,
 * while end and down both lead to the modify parental control control.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

private class ParentalControlFocusOrder(
    private val createOrModifyPinCodeFocusRequester: FocusRequester,
    private val modifyParentalControlFocusRequester: FocusRequester,
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = createOrModifyPinCodeFocusRequester
        focusOrder.end = modifyParentalControlFocusRequester
        focusOrder.down = modifyParentalControlFocusRequester
    }
}
