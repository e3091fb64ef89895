/*
 * Turns the current parental control UI state into a localized message and, when one applies,
 * shows it as a snackbar. The state is read once per call, and the message is resolved from string
 * resources through the given context. Display is launched in the supplied coroutine scope through
 * the scaffold's snackbar host.
 */
package com.velnemex.ethanol.user.ui.tv

import android.content.Context

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.State

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.user.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun showUiStateSnackbar(
    context: Context,
    uiState: State<ParentalControlViewModel.State?>,
    snackbarCoroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
) {
    // Three success states and the two PIN initialization outcomes each map to a string. Every
    // other state, and a null state, yields a null message, so no snackbar is shown.
    val message = when (val state = uiState.value) {
        is ParentalControlViewModel.State.PinCodeCreated -> context.getString(R.string.parental_control_pin_creation_success)
        is ParentalControlViewModel.State.PinCodeModified -> context.getString(R.string.parental_control_pin_modification_success)
        is ParentalControlViewModel.State.ParentalControlModified -> context.getString(R.string.parental_control_parental_modification_success)
        is ParentalControlViewModel.State.InitializePinCodeError -> context.getString(R.string.kids_onboarding_send_mail_error)
        is ParentalControlViewModel.State.InitializedPinCode -> context.getString(R.string.reinitialisation_email_was_sended)
        else -> null
    }
    message?.also {
        // showSnackbar suspends until the snackbar is dismissed, so it runs in a launched
        // coroutine and this function returns without waiting for it.
        snackbarCoroutineScope.launch {
            scaffoldState.snackbarHostState.showSnackbar(it)
        }
    }
}
