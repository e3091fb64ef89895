package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class PinCodeFocusOrder(
    private val checkBoxFocusRequester: FocusRequester,
    private val validateButonFocusRequester: FocusRequester,
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        // Only up leads to the checkbox; down, start and end all lead to the validate button.
        focusOrder.up = checkBoxFocusRequester
        focusOrder.down = validateButonFocusRequester
        focusOrder.start = validateButonFocusRequester
        focusOrder.end = validateButonFocusRequester
    }
}
