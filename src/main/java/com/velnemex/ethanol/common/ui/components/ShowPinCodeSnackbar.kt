/*
 * Turns a parental-control UI state into a snackbar message and shows it from the caller's
 * snackbar scope.
 */
package com.velnemex.ethanol.common.ui.components

import android.content.Context
import androidx.compose.material.ScaffoldState
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun showPinCodeSnackbar(
    context: Context,
    uiState: ParentalControlViewModel.State?,
    snackbarCoroutineScope: CoroutineScope,
    scaffoldState: ScaffoldState,
    viewModel: ParentalControlViewModel
) {
    // Only check-PIN errors, PIN-initialization errors and a completed initialization produce
    // text; null or any other state returns early and launches nothing.
    val message = when (uiState) {
        is ParentalControlViewModel.State.ParentalControlCheckPinCodeError -> context.getString(R.string.parental_control_pin_general_error)
        is ParentalControlViewModel.State.InitializePinCodeError -> context.getString(R.string.kids_onboarding_send_mail_error)
        is ParentalControlViewModel.State.InitializedPinCode -> context.getString(R.string.reinitialisation_email_was_sended)
        else -> null
    } ?: return

    // launch returns at once, so the caller is not held until the message is shown.
    snackbarCoroutineScope.launch {
        showMessageAndModifyPin(scaffoldState, message, viewModel)
    }
}
