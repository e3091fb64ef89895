/*
 * Moves focus to a given text field when run as a suspend block, ignoring the scope it receives.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

class RequestTextField1Focus(
    private val textField1FocusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        textField1FocusRequester.requestFocus()
    }
}
