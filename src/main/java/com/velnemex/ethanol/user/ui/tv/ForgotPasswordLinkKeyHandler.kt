package com.velnemex.ethanol.user.ui.tv

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_ENTER
import androidx.compose.ui.input.key.KeyEvent

internal class ForgotPasswordLinkKeyHandler(
    private val onClick: () -> Unit,
    private val onBack: () -> Unit
) : (KeyEvent) -> Boolean {
    /**
     * @param keyEvent : The KeyEvent interest,
     * @return : True if the keyEvent is handled (so the view who the event in parameter was not triggered
     * False if the keyEvent is not handled and the event will be handled the view who
     * trigger it.
     */
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val nativeKeyEvent = keyEvent.nativeKeyEvent
        // Clicks fire on key release, so one full press gives exactly one click.
        if (nativeKeyEvent.action == ACTION_UP) {
            when (nativeKeyEvent.keyCode) {
                KEYCODE_DPAD_CENTER, KEYCODE_ENTER -> onClick()
            }
        } else if (nativeKeyEvent.action == ACTION_DOWN) {
            if (nativeKeyEvent.keyCode == KEYCODE_BACK) {
                // A held back key repeats ACTION_DOWN; only the first press calls onBack.
                if (nativeKeyEvent.repeatCount == 0) {
                    onBack()
                }
            }
        }

        // Always unhandled, so every key event still reaches the other handlers and the system.
        return false
    }
}
