/*
 * Waits half a second, then focuses the given requester and moves focus one step down from it.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

private suspend fun focusNextAfterDelay(
    focusRequester: FocusRequester,
    focusManager: FocusManager
) {
    delay(500)
    focusRequester.requestFocus()
    // This runs after requestFocus, so the downward move starts from the newly focused node.
    focusManager.moveFocus(FocusDirection.Down)
}
