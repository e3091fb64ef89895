/*
 * Focus-order callback that sends the up move to frcb, the start move to fr1, and both the down
 * and end moves to fr2.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class SecureSpaceFocusOrderThree(
    private val frcb: FocusRequester,
    private val fr1: FocusRequester,
    private val fr2: FocusRequester
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = frcb
        focusOrder.start = fr1
        focusOrder.down = fr2
        focusOrder.end = fr2
    }
}
