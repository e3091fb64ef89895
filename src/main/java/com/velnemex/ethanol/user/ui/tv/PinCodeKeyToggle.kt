/*
 * Toggles a checkbox state from a remote or keyboard key press and reports whether the key was
 * consumed.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

class PinCodeKeyToggle(val checkedState: MutableState<Boolean>) : (androidx.compose.ui.input.key.KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Only key-down counts, so a press and its release toggle once, not twice.
        if (keyEvent.type != KeyEventType.KeyDown) {
            return false
        }
        val pressedKeycode: Int = keyEvent.nativeKeyEvent.keyCode
        when (pressedKeycode) {
            android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                checkedState.value = checkedState.value.not()
                return true
            }
        }
        // Other keys fall through unconsumed.
        return false
    }

}
