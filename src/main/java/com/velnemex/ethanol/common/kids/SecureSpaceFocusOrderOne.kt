/*
 * Focus-order callback that sends the start, end and up moves to frcb and the down move to fr1.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class SecureSpaceFocusOrderOne(
    private val frcb: FocusRequester,
    private val fr1: FocusRequester
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.start = frcb
        focusOrder.end = frcb
        focusOrder.up = frcb
        focusOrder.down = fr1
    }
}
