/*
 * Suspending block that moves focus to the validate button; the requester must already be attached
 * to a composable or requestFocus throws.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

internal class NoPinCodeRequestValidateFocus(
    private val validateButtonFocusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        validateButtonFocusRequester.requestFocus()
    }
}
