/*
 * Requests focus for the validate button through the given FocusRequester, which must already be
 * attached via Modifier.focusRequester.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.requestValidateButtonFocus(
    validateButtonFocusRequester: FocusRequester
) {
    validateButtonFocusRequester.requestFocus()
}
