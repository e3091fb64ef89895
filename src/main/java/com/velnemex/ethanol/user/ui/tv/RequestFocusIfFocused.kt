/*
 * Requests focus on the create-or-modify PIN code control only when hasFocus is true. Otherwise it
 * does nothing.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester

private suspend fun requestFocusIfFocused(hasFocus: Boolean, createOrModifyPinCodeFocusRequester: FocusRequester) {
    if (hasFocus) {
        createOrModifyPinCodeFocusRequester.requestFocus()
    }
}
