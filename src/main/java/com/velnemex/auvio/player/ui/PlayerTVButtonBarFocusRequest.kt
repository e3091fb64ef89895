/*
 * Moves input focus to the composable the given requester is attached to.
 */
package com.velnemex.auvio.player.ui

import androidx.compose.ui.focus.FocusRequester

suspend fun requestButtonBarFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
