/*
 * Reacts to raw key events on the resend email input, sorted by key action. On release, center and
 * enter ask for the keyboard, and down moves focus to the resend button. On press, back hands
 * control to the fragment. The handler returns true whatever the key or action.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.platform.SoftwareKeyboardController
import android.view.KeyEvent as AKeyEvent

/** Key handling for the resend email input; every key event is consumed */
internal class LoginEmailKeyHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val frResendEmailButton: FocusRequester,
    private val fragment: LoginEmailFragment,
) : ((KeyEvent) -> Boolean) {
    override operator fun invoke(keyEvent: KeyEvent): Boolean {
        val key = keyEvent.nativeKeyEvent
        if (key.action == AKeyEvent.ACTION_UP) {
            when (key.keyCode) {
                AKeyEvent.KEYCODE_DPAD_CENTER -> {
                    keyboardController?.show()
                }

                AKeyEvent.KEYCODE_ENTER -> {
                    keyboardController?.show()
                }

                AKeyEvent.KEYCODE_DPAD_DOWN -> {
                    frResendEmailButton.requestFocus()
                }
            }
        } else if (key.action == AKeyEvent.ACTION_DOWN) {
            when (key.keyCode) {
                AKeyEvent.KEYCODE_BACK -> {
                    // The repeat count is zero only on the first press, so holding back runs the
                    // fragment's back handling once instead of once per auto-repeat.
                    if (key.repeatCount == 0) {
                        fragment.handleBackAction()
                    }
                }
            }
        }
        return true
    }
}
