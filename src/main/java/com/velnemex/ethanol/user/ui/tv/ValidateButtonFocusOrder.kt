/*
 * Sets the validate button as both the start and end focus target, so sideways D-pad moves from
 * the element land on it.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester

class ValidateButtonFocusOrder(val validateButtonFocusRequester: FocusRequester) : (androidx.compose.ui.focus.FocusOrder) -> Unit {

    override fun invoke(focusOrder: androidx.compose.ui.focus.FocusOrder) {
        focusOrder.start = validateButtonFocusRequester
        focusOrder.end = validateButtonFocusRequester
    }

}
