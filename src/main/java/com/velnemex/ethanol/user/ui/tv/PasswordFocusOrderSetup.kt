/*
 * Gives the password field two focus neighbours, right and down. Other directions are left
 * unassigned here.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

internal class PasswordFocusOrderSetup(
    private val frPasswordToggle: FocusRequester,
    private val frPasswordButton: FocusRequester,
) : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        focusOrder.right = frPasswordToggle
        focusOrder.down = frPasswordButton
    }
}
