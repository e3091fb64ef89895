package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

internal class ForgotPasswordLinkFocusEffect(
    private val requester: FocusRequester,
    private val haveFocus: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Requests the focus for the link when it is marked as focused.
     */
    override suspend fun invoke(receiver: CoroutineScope) {
        // The focus is requested only while the flag is set, so an unfocused link never takes
        // focus when this effect runs.
        if (haveFocus.value) {
            requester.requestFocus()
        }
    }
}
