/*
 * Collects the register view model's UI events and turns each one into an on-screen effect. Field
 * errors go into shared Compose state, and messages go to the scaffold's snackbar through the
 * given coroutine scope. Successes either move the view model to another screen or pop the
 * navigation stack. The view model's current screen is read both for the log line and to decide
 * whether a forgot-password success also shows a message. Most user-visible texts arrive already
 * resolved; the cancelled-operation text is looked up from the context.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Context
import android.os.Handler

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.util.Screen
import com.velnemex.farkit.log.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class RegisterScreenEventCollector(
    private val viewModel: RegisterViewModel,
    private val context: Context,
    private val messageReinitialisationEmailWasSended: String,
    private val snackbarCoroutineScope: CoroutineScope,
    private val navController: NavController?,
    private val textFieldErrors: MutableState<RegisterViewModel.UIEvent.ShowErrors?>,
    private val scaffoldState: ScaffoldState,
    private val messageVerificationEmailWasSended: String,
    private val changePasswordSuccessfully: String,
) : FlowCollector<RegisterViewModel.UIEvent> {

    /**
     * Logs every event together with the view model's current screen, then dispatches it by type.
     */
    override suspend fun emit(value: RegisterViewModel.UIEvent) {
        Log.i("EventFlow", "${viewModel.currentScreen} $value")

        // Text-field error messages and any event not listed here are ignored; a ShowErrors event
        // replaces the whole shared error state that the text fields read.
        when (value) {
            is RegisterViewModel.UIEvent.ShowErrors -> textFieldErrors.value = value
            is RegisterViewModel.UIEvent.ShowTextFieldErrorMessage -> Unit
            is RegisterViewModel.UIEvent.ShowErrorMessage -> {
                // When the message equals the cancellation exception's class name, the localized
                // cancelled-operation text is shown instead; any other message is shown unchanged.
                val message = if (value.message == "java.util.concurrent.CancellationException")
                    context.getString(R.string.register_screen_cancelled_operation) else value.message
                snackbarCoroutineScope.showSnackbar(
                    scaffoldState, message
                )
            }
            is RegisterViewModel.UIEvent.SuccessfulSendEmailForForgotPassword -> {
                // The confirmation appears only if the sent screen is already current, for example
                // when sending again from it; a first success just navigates there.
                if (viewModel.currentScreen.value == Screen.ForgotPasswordEmailSendedScreen) {
                    snackbarCoroutineScope.showSnackbar(
                        scaffoldState,
                        messageReinitialisationEmailWasSended
                    )
                }
                viewModel.navigateTo(Screen.ForgotPasswordEmailSendedScreen)
            }
            is RegisterViewModel.UIEvent.SuccessfulResendEmail -> {
                snackbarCoroutineScope.launch {
                    snackbarCoroutineScope.showSnackbar(
                        scaffoldState, messageVerificationEmailWasSended
                    )
                }
            }
            is RegisterViewModel.UIEvent.SuccessfulLogin -> {
                snackbarCoroutineScope.showSnackbar(
                    scaffoldState, "Login OK"
                )
                // Leaves the register flow by going up one destination; with no controller, only
                // the snackbar is shown.
                navController?.navigateUp()
            }
            is RegisterViewModel.UIEvent.SuccessfulRegistration -> {
                viewModel.navigateTo(Screen.CongratulationScreen)
            }
            // Matched by equality rather than by type, so this event is a single object.
            RegisterViewModel.UIEvent.SuccessfulChangePassword -> {
                snackbarCoroutineScope.launch {
                    snackbarCoroutineScope.showSnackbar(
                        scaffoldState, changePasswordSuccessfully
                    )
                }
                // Handler() binds to the calling thread's looper, so navigating up runs 1500 ms
                // later while the success message is already queued.
                Handler().postDelayed({
                    navController?.navigateUp()
                }, 1500)
            }
            else -> Unit
        }
    }
}
