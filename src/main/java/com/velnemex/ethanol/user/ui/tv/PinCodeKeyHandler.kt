/*
 * Key handler that flips the checked state on Enter or the D-pad center key and returns true so
 * the event counts as consumed.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

private class PinCodeKeyHandler(
    private val checkedState: MutableState<Boolean>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only key-down events act, so one press toggles once rather than again on release; all
        // other event types return false.
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.nativeKeyEvent.keyCode) {
            android.view.KeyEvent.KEYCODE_ENTER, android.view.KeyEvent.KEYCODE_DPAD_CENTER -> {
                checkedState.value = !checkedState.value
                true
            }

            else -> false
        }
    }
}
