/*
 * Copies each focus change of the forgot-password link into a shared MutableState, so other code
 * can read whether the link holds focus.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState

internal class ForgotPasswordLinkFocusChanged(private val haveFocus: MutableState<Boolean>) :
    (FocusState) -> Unit {
    /**
     * @param it : The FocusState of the Composable
     */
    override fun invoke(it: FocusState) {

        haveFocus.value = it.isFocused
    }
}
