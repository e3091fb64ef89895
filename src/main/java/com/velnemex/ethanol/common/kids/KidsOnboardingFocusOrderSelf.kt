/*
 * Focus order where up, start and end all point to frsm, and only a down move leaves for fr1.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class KidsOnboardingFocusOrderSelf(
    private val frsm: FocusRequester,
    private val fr1: FocusRequester
) : (FocusOrder) -> Unit {

    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = frsm
        focusOrder.start = frsm
        focusOrder.end = frsm
        focusOrder.down = fr1
    }
}
