/*
 * A shared focus-order callback that leaves every focus neighbor unchanged.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.focus.FocusOrder

internal object FocusOrderNoop : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
    }
}
