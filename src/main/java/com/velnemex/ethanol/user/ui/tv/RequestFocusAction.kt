/*
 * Requests focus for the given text field requester when run as a suspending block with a
 * coroutine scope.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

class RequestFocusAction(val textField1FocusRequester: FocusRequester) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        textField1FocusRequester.requestFocus()
    }

}
