/*
 * Focus-order lambda that points up, down, start and end at the validate button, so each of those
 * four moves lands on it; left and right stay unset.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

internal class NoPinCodeValidateFocusOrder(
    private val validateButtonFocusRequester: FocusRequester,
) : (FocusOrder) -> Unit {

    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = validateButtonFocusRequester
        focusOrder.down = validateButtonFocusRequester
        focusOrder.start = validateButtonFocusRequester
        focusOrder.end = validateButtonFocusRequester
    }
}
