/*
 * Focus-order callback that sends the up move to frcb, both the start and down moves to fr1, and
 * the end move to fr2.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class SecureSpaceFocusOrderTwo(
    private val frcb: FocusRequester,
    private val fr1: FocusRequester,
    private val fr2: FocusRequester
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = frcb
        focusOrder.start = fr1
        focusOrder.down = fr1
        focusOrder.end = fr2
    }
}
