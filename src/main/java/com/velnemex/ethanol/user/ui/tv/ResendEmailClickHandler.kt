/*
 * Checks the email typed on the resend screen and, when it is non-empty and well formed, passes it
 * to trySendEmailForPassword. It mirrors the email submit checks but uses its own text and error
 * states.
 */
package com.velnemex.ethanol.user.ui.tv

import android.text.TextUtils
import android.util.Patterns
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ResendEmailClickHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val view: ComposeView,
    private val fragment: LoginEmailFragment,
    private val text: MutableState<String>,
    private val isResendEmailError: MutableState<Boolean>,
) :
    () -> Unit {
    override fun invoke() {
        // The keyboard is hidden before validation, so it also closes on the error paths.
        keyboardController?.hide()
        if (TextUtils.isEmpty(text.value)) {
            isResendEmailError.value = true
            Toast.makeText(view.context, "Le champs email est vide", Toast.LENGTH_LONG).show()
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(text.value)
                .matches()
            ) {
                isResendEmailError.value = true
                Toast.makeText(
                    view.context,
                    "Le format de l'email est invalide",
                    Toast.LENGTH_LONG
                )
                    .show()
            } else {
                isResendEmailError.value = false
                fragment.viewModel.trySendEmailForPassword(view.context, text.value)
            }
        }
    }
}
