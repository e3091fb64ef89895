/*
 * Handles raw key events on the TV email screen. Navigation acts on key release and back acts on
 * key press.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController

// Consumes every key event: D-pad down moves to the button, center/enter opens the keyboard.
internal class EmailScreenKeyHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val frEmailButton: FocusRequester,
    private val fragment: LoginEmailFragment,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // Focus and keyboard actions fire on release. The matching press is still consumed by the
        // final return, so no other handler sees either half of the key stroke.
        if (nativeKeyEvent.action == android.view.KeyEvent.ACTION_UP) {
            when (nativeKeyEvent.keyCode) {
                android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                    frEmailButton.requestFocus()
                    return true
                }
                android.view.KeyEvent.KEYCODE_DPAD_CENTER, android.view.KeyEvent.KEYCODE_ENTER -> {
                    keyboardController?.show()
                    return true
                }
                else -> return true
            }
        } else if (nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN) {
            when (nativeKeyEvent.keyCode) {
                // Back acts only on its first press. Auto-repeated presses fall through to the
                // final return and are swallowed, so holding back calls handleBackAction once.
                android.view.KeyEvent.KEYCODE_BACK -> if (nativeKeyEvent.repeatCount == 0) {
                    fragment.handleBackAction()
                    return true
                }
                else -> return true
            }
        }
        return true
    }
}
