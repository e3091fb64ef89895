/*
 * Runs when the keyboard's done action fires on the resend field. It hides the keyboard, then
 * checks the typed text. On failure it flags an error and shows a toast. Otherwise it passes the
 * address to the view model.
 */
package com.velnemex.ethanol.user.ui.tv

import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController

/** Keyboard done action: validates the email and asks for the password reset email */
internal class LoginEmailResendSubmit(
    private val keyboardController: SoftwareKeyboardController?,
    private val view: ComposeView,
    private val fragment: LoginEmailFragment,
    private val textState: MutableState<String>,
    private val isResendEmailErrorState: MutableState<Boolean>,
) : ((KeyboardActionScope) -> Unit) {
    override fun invoke(scope: KeyboardActionScope) {
        // The keyboard is hidden before validation, so it closes even when the input is rejected.
        keyboardController?.hide()
        // Checks run in order: "" reports an empty field, while "bob@" is not empty but fails the
        // email pattern and reports a bad format.
        if (TextUtils.isEmpty(textState.value)) {
            isResendEmailErrorState.value = true
            Toast.makeText(view.context, "Le champs email est vide", Toast.LENGTH_LONG).show()
        } else if (!Patterns.EMAIL_ADDRESS.matcher(textState.value).matches()) {
            isResendEmailErrorState.value = true
            Toast.makeText(view.context, "Le format de l'email est invalide", Toast.LENGTH_LONG)
                .show()
        } else {
            // Only text that matches the pattern clears the error and reaches the view model.
            isResendEmailErrorState.value = false
            fragment.viewModel.trySendEmailForPassword(view.context, textState.value)
        }
    }
}
