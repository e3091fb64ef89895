/*
 * Moves focus to the password input and then asks for the software keyboard, as a suspend effect
 * that takes a coroutine scope.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

/** Effect that focuses the password input and shows the keyboard */
internal class LoginEmailFocusPassword(
    private val frPasswordInput: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        frPasswordInput.requestFocus()
        // The controller may be null; then only the focus moves and no keyboard is requested.
        keyboardController?.show()
    }
}
