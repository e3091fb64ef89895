/*
 * Handles raw key events on the TV password field. It moves focus and opens the keyboard on key
 * release and handles back on key press.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController

// Consumes every key event: D-pad right/down move focus, center/enter opens the keyboard.
internal class PasswordKeyHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val frPasswordToggle: FocusRequester,
    private val frPasswordButton: FocusRequester,
    private val fragment: LoginEmailFragment,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        if (nativeKeyEvent.action == android.view.KeyEvent.ACTION_UP) {
            when (nativeKeyEvent.keyCode) {
                // This branch does not return, but the event is still consumed by the final return
                // true.
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER ->
                    keyboardController?.show()
                android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    frPasswordToggle.requestFocus()
                    return true
                }
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    frPasswordButton.requestFocus()
                    return true
                }
            }
        } else if (nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
            when (nativeKeyEvent.keyCode) {
                // Only the first back press calls handleBackAction. Auto-repeats while the key is
                // held are swallowed without any action.
                android.view.KeyEvent.KEYCODE_BACK -> if (nativeKeyEvent.repeatCount == 0) {
                    fragment.handleBackAction()
                    return true
                }
            }
        }
        // Every other key ends here and is consumed, including the presses of D-pad keys that are
        // handled on release.
        return true
    }
}
