/*
 * Asks the given FocusRequester to move focus to its attached component.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusRequester

fun requestSecureSpaceFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
