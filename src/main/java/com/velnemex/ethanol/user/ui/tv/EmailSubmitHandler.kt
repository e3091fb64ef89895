/*
 * Runs the same empty and format checks as EmailNextActionHandler, but as a no-argument callback.
 * On success it moves the TV login flow to the password screen. The keyboard is hidden first on
 * every path, so it closes even when validation fails.
 */
package com.velnemex.ethanol.user.ui.tv

import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.velnemex.ethanol.common.ui.components.TVLoginScreen

internal class EmailSubmitHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val view: ComposeView,
    private val fragment: LoginEmailFragment,
    private val email: MutableState<String>,
    private val isEmailError: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        if (TextUtils.isEmpty(email.value)) {
            isEmailError.value = true
            Toast.makeText(view.context, "Le champs email est vide", Toast.LENGTH_LONG).show()
        } else {
            // matches() needs the whole text to fit the pattern, so a trailing space makes an
            // otherwise valid address fail. That sets the error and shows this toast.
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
                fragment.viewModel.setTVCurrentScreen(TVLoginScreen.PasswordScreen)
            }
        }
    }
}
