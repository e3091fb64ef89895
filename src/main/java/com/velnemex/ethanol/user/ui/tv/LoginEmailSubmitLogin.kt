/*
 * Checks the typed password and, when it passes, hides the keyboard and asks the view model to log
 * in with the current email and password.
 */
package com.velnemex.ethanol.user.ui.tv

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velnemex.farkit.log.Log

/** Validates the password and starts the login */
internal class LoginEmailSubmitLogin(
    private val view: ComposeView,
    private val keyboardController: SoftwareKeyboardController?,
    private val fragment: LoginEmailFragment,
    private val passwordState: MutableState<String>,
    private val isPasswordErrorState: MutableState<Boolean>,
    private val emailState: MutableState<String>,
) : (() -> Unit) {
    override operator fun invoke() {
        // isBlank also rejects input made only of whitespace, such as three spaces.
        if (passwordState.value.isBlank()) {
            isPasswordErrorState.value = true
            Toast.makeText(view.context, "Le champs mot de passe est vide", Toast.LENGTH_LONG)
                .show()
        } else if (passwordState.value.length < 6) {
            // Reached for non-blank passwords under 6 characters; for example "abcde" (5) fails
            // here, while "abcdef" (6) passes.
            isPasswordErrorState.value = true
            Toast.makeText(view.context, "Le mot de passe saisi est trop court", Toast.LENGTH_LONG)
                .show()
        } else {
            isPasswordErrorState.value = false
            // The keyboard stays open when the password is rejected and is hidden only once it
            // passes.
            keyboardController?.hide()

            Log.d(fragment.TAG, "start login")
            // The email is sent as it stands, with no check in this method.
            fragment.viewModel.tryLogin(
                view.context,
                emailState.value,
                passwordState.value,
            )
        }
    }
}
