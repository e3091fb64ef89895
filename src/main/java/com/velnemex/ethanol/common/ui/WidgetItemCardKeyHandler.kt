/*
 * Handles a widget card's key events: releasing D-pad center or Enter shows a long toast, and the
 * event is never consumed.
 */
package com.velnemex.ethanol.common.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.input.key.KeyEvent
import android.view.KeyEvent as NativeKeyEvent

private class WidgetItemCardKeyHandler(val context: Context) : (KeyEvent) -> Boolean {
    override fun invoke(it: KeyEvent): Boolean {
        val event = it.nativeKeyEvent
        if (event.action == NativeKeyEvent.ACTION_UP) {
            when (event.keyCode) {
                NativeKeyEvent.KEYCODE_DPAD_CENTER,
                NativeKeyEvent.KEYCODE_ENTER ->
                    Toast.makeText(context, "hello else WidgetItem !!!", Toast.LENGTH_LONG).show()
            }
        }
        // Returning false leaves the event unhandled, so focus movement and other handlers still
        // receive it.
        return false
    }
}
