/*
 * Prints the focus state to stdout, then whether this node itself or only a descendant has focus.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.focus.FocusState

internal fun SearchBarTextFieldFocus(focusState: FocusState) {
    println("Focused: $focusState")
    if (focusState.isFocused) {
        println("I'm focused!")
    } else if (focusState.hasFocus) {
        println("A child of mine has focus!")
    }
}
