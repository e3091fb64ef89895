package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

/** Focus order: moving right goes to the password visibility toggle */
internal class LoginEmailFocusOrder(
    private val frPasswordToggle: FocusRequester,
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        // Only the right direction is set; other directions keep the default focus search.
        focusOrder.right = frPasswordToggle
    }
}
