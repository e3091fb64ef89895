/*
 * Requests focus for the email input, and it can be called only from a coroutine.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester

internal suspend fun focusEmailField(
    frEmailInput: FocusRequester,
) {
    frEmailInput.requestFocus()
}
