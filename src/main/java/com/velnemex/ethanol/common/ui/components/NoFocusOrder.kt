package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.focus.FocusOrder

/**
 * A single shared instance, so no new focus-order lambda is allocated.
 */
private object NoFocusOrder : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        // Keep default focus traversal order.
    }
}
