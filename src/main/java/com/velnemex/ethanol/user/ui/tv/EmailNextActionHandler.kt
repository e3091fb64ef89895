/*
 * Checks the email when the keyboard's next action fires and, if it is valid, moves the TV login
 * flow to the password screen. It reads and writes the same email and error states that
 * EmailChangeHandler updates, so an error set here stays until the next edit.
 */
package com.velnemex.ethanol.user.ui.tv

import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velnemex.ethanol.common.ui.components.TVLoginScreen

internal class EmailNextActionHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val view: ComposeView,
    private val fragment: LoginEmailFragment,
    private val email: MutableState<String>,
    private val isEmailError: MutableState<Boolean>,
) :
    (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
        // Empty text sets the error and shows a toast, and the format check below runs only for
        // non-empty text.
        if (TextUtils.isEmpty(email.value)) {
            isEmailError.value = true
            Toast.makeText(view.context, "Le champs email est vide", Toast.LENGTH_LONG).show()
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(email.value)
                .matches()
            ) {
                isEmailError.value = true
                Toast.makeText(
                    view.context,
                    "Le format de l'email est invalide",
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                isEmailError.value = false
                // Only this branch changes screen. On either error the user stays here with the
                // keyboard already hidden.
                fragment.viewModel.setTVCurrentScreen(TVLoginScreen.PasswordScreen)
            }
        }
    }
}
