package com.velnemex.ethanol.common.kids

import androidx.compose.ui.focus.FocusOrder

/**
 * A stateless singleton, so every PIN field shares one focus-order callback.
 */
internal object KidsTvPinTextFieldFocusOrder : (FocusOrder) -> Unit {
    override fun invoke(focusOrder: FocusOrder) {
        // Intentionally leaves the focus order unchanged
    }
}
