/*
 * Focus-order lambda that sends both start and end movement to the validate button; up and down
 * are left unset.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

internal class AskPinCodeValidateFocusOrder(
    private val validateButtonFocusRequester: FocusRequester,
) : (FocusOrder) -> Unit {

    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.start = validateButtonFocusRequester
        focusOrder.end = validateButtonFocusRequester
    }
}
