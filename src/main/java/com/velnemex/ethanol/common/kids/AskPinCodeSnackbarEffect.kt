/*
 * Picks a snackbar message from the kids mode and pin initialisation states and, when one applies,
 * launches AskPinCodeSnackbarAndSetState to show it and then set the kids mode state to the
 * ask-pin-code step.
 */
package com.velnemex.ethanol.common.kids

import android.content.Context

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.State

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AskPinCodeSnackbarEffect(
    private val context: Context,
    private val kidsModeState: State<KidsModeHelper.State?>,
    private val pinInitState: State<ParentalControlViewModel.State?>,
    private val snackbarCoroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val appContainer: CommonSharedAppContainer,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // Branches are checked in order, so a kids mode error wins over any pin state; kids mode
        // AskPinCodeError together with pin InitializedPinCode still gives the general pin error
        // text.
        val message = when {
            kidsModeState.value is KidsModeHelper.State.OnboardingSecureSpaceAskPinCodeError -> {

                context.getString(R.string.parental_control_pin_general_error)
            }
            pinInitState.value is ParentalControlViewModel.State.InitializePinCodeError -> {
                context.getString(R.string.kids_onboarding_send_mail_error)
            }
            pinInitState.value is ParentalControlViewModel.State.InitializedPinCode -> {
                context.getString(R.string.reinitialisation_email_was_sended)
            }
            else -> {
                // No matching state means no snackbar and no state change.
                null
            }
        }
        if (message != null) {
            // Launched in snackbarCoroutineScope, so invoke returns without waiting for the
            // snackbar.
            snackbarCoroutineScope.launch(
                block = AskPinCodeSnackbarAndSetState(
                    scaffoldState = scaffoldState,
                    message = message,
                    appContainer = appContainer,
                )
            )
        }
    }
}
