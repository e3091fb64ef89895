/*
 * Focus order for a second onboarding element: up goes to frsm, while start, down and end all go
 * to fr1.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

class KidsOnboardingFocusOrderSecond(
    private val frsm: FocusRequester,
    private val fr1: FocusRequester
) : (FocusOrder) -> Unit {

    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.up = frsm
        focusOrder.start = fr1
        focusOrder.down = fr1
        focusOrder.end = fr1
    }
}
