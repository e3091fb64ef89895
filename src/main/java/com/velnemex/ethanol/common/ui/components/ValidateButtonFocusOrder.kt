/*
 * Focus-order callback that points both the start and end neighbors at the validate button. Moving
 * toward either side therefore lands on it.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

private class ValidateButtonFocusOrder(
    private val validateButonFocusRequester: FocusRequester
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.start = validateButonFocusRequester
        focusOrder.end = validateButonFocusRequester
    }
}
