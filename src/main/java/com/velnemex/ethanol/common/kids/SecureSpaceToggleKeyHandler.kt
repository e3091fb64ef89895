/*
 * Key handler that flips the shared Boolean state when Enter or the D-pad centre key goes down,
 * and reports that event as consumed.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class SecureSpaceToggleKeyHandler(private val checkedState: MutableState<Boolean>) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val nativeKeyEvent = event.nativeKeyEvent
        // Only key-down is acted on, so one press flips the state once, and the matching key-up
        // returns false.
        if (event.type == KeyEventType.KeyDown) {
            val keyCode = nativeKeyEvent.keyCode
            if (keyCode == android.view.KeyEvent.KEYCODE_ENTER || keyCode == android.view.KeyEvent.KEYCODE_DPAD_CENTER) {
                checkedState.value = !checkedState.value
                return true
            }
        }
        // Returning false leaves every other key to other handlers.
        return false
    }
}
