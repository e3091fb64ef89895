/*
 * Listens to the view model's login events on the TV email screen and turns each one into user
 * feedback: a toast, a snackbar, an error flag or navigation. The class is itself a suspending
 * function of a CoroutineScope and stays suspended while the flow is being collected. The error
 * flags are MutableState values shared with the caller, and the view model's current TV login
 * screen decides which flag is raised. Snackbars go out through the separate scope, so collection
 * keeps going while one is shown.
 */
package com.velnemex.ethanol.user.ui.tv

import android.widget.Toast
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import com.velnemex.ethanol.common.ui.components.TVLoginScreen
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel.UIEvent
import com.velnemex.farkit.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EventCollection(
    private val fragment: LoginEmailFragment,
    private val view: ComposeView,
    private val scope: CoroutineScope,
    private val isPasswordError : MutableState<Boolean>,
    private val isResendEmailError : MutableState<Boolean>,
    private val isEmailError : MutableState<Boolean>,
    private val scaffoldState: ScaffoldState,
    private val messageVerificationEmailWasSended : String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Collects the login events of the view model and reacts to each of them.
     */
    override suspend fun invoke(value: CoroutineScope) {
        // Runs once per invocation, before any event is collected.
        fragment.appContainer.setLoginLater(true)

        // The view model must already be set: if it is null, the safe call yields null and the
        // non-null assertion throws.
        fragment.viewModel?.eventFlow!!.collect { event ->
            Log.d(fragment.TAG, "login email : $event")
            when (event) {
                is UIEvent.ShowErrorMessage -> {
                    Toast.makeText(view.context, event.message, Toast.LENGTH_LONG).show()


                    // The flag follows the screen shown when the error arrives: an error on
                    // PasswordScreen raises only isPasswordError, and a screen other than these
                    // three raises no flag.
                    val currentState = (fragment.viewModel!!.tvCurrentScreen.value)
                    if (currentState == TVLoginScreen.PasswordScreen) {
                        isPasswordError.value = true
                    } else if (currentState == TVLoginScreen.ResendEmailScreen) {
                        isResendEmailError.value = true
                    } else if (currentState == TVLoginScreen.EmailScreen) {
                        isEmailError.value = true
                    }



                    //Snackbar when the login have fails
                    scope.launch {
                        // showSnackbar suspends until the snackbar is dismissed, so it runs in its
                        // own launched coroutine.
                        scaffoldState.snackbarHostState.showSnackbar(
                            event.message
                        )
                    }

                }


                is UIEvent.SuccessfulSendEmailForForgotPassword -> { //Show a message when the verification email to reset the password was send
                    Toast.makeText(
                        view.context,
                        "Un mail vous a été envoyé pour \nréinitialiser votre mot de passe",
                        Toast.LENGTH_LONG
                    ).show()

                    fragment.viewModel?.setTVCurrentScreen(TVLoginScreen.EmailScreen) //Put the current login screen to the Email Screen after sending the email

                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            messageVerificationEmailWasSended
                        )
                    }

                }
                is UIEvent.SuccessfulLogin -> { //Show a snackbar when the login went well
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(
                            "Login OK"
                        )
                    }
                    fragment.navController.navigateUp()
                    // The second call moves up one more destination, so a successful login goes
                    // back two levels, not one.
                    fragment.navController.navigateUp()
                }
                else -> {}
            }
        }
    }
}
