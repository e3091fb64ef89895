/*
 * Moves focus to the node attached to the given focus requester.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.focus.FocusRequester

internal fun requestTextField1Focus(textField1FocusRequester: FocusRequester) {
    textField1FocusRequester.requestFocus()
}
