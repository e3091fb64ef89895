/*
 * Shows a snackbar with the message, then switches the view model to the modify-PIN state.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.material.ScaffoldState
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal suspend fun showMessageAndModifyPin(
    scaffoldState: ScaffoldState,
    message: String,
    viewModel: ParentalControlViewModel
) {
    // showSnackbar suspends until the snackbar is dismissed or times out, so the state change
    // waits until then.
    scaffoldState.snackbarHostState.showSnackbar(message)
    viewModel.updateState(ParentalControlViewModel.State.ModifyPinCode)
}
