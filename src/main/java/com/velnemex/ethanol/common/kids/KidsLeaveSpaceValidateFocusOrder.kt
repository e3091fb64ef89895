/*
 * Keeps horizontal focus on the validate button by pointing both start and end back at
 * validateButonFocusRequester. Up and down are left unchanged.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class KidsLeaveSpaceValidateFocusOrder(
    private val validateButonFocusRequester: FocusRequester
) : (FocusOrder) -> Unit {

    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.start = validateButonFocusRequester
        focusOrder.end = validateButonFocusRequester
    }
}
