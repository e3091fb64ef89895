/*
 * Checks the password when the keyboard's done action fires. If it passes, login starts through
 * the fragment's view model with the current email and password.
 */
package com.velnemex.ethanol.user.ui.tv

import android.widget.Toast
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velnemex.farkit.log.Log

internal class PasswordDoneHandler(
    private val view: ComposeView,
    private val keyboardController: SoftwareKeyboardController?,
    private val fragment: LoginEmailFragment,
    private val password: MutableState<String>,
    private val passwordError: MutableState<Boolean>,
    private val email: MutableState<String>,
) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        // Blank counts as empty here, so a password made only of spaces gets this toast, while the
        // email handlers only check for emptiness.
        if (password.value.isNullOrBlank()) {
            passwordError.value = true
            Toast.makeText(
                view.context,
                "Le champs mot de passe est vide",
                Toast.LENGTH_LONG
            ).show()
        } else {
            // Length is counted in characters, whitespace included. Five characters fail and six
            // pass.
            if (password.value.length < 6) {
                passwordError.value = true
                Toast.makeText(
                    view.context,
                    "Le mot de passe saisi est trop court",
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                passwordError.value = false
                // The keyboard is hidden only on success, so after an error it stays open for
                // correction.
                keyboardController?.hide()
                Log.d(fragment.TAG, "start login")
                fragment.viewModel.tryLogin(
                    view.context,
                    email.value,
                    password.value
                )
            }
        }
    }
}
