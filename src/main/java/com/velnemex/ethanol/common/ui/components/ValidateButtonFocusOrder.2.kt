package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

private class ValidateButtonFocusOrder(
    private val validateButtonFocusRequester: FocusRequester
) : (FocusOrder) -> Unit {
    /**
     * With both start and end set to the validate button, those directional moves always land on
     * it.
     */
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.apply {
            start = validateButtonFocusRequester
            end = validateButtonFocusRequester
        }
    }
}
