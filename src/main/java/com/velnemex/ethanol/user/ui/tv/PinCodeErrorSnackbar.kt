/*
 * Turns a PIN-change error state into a snackbar. invoke reads the current UI state and maps only
 * PinCodeModificationError to a message. It then launches a coroutine that shows that message and
 * afterwards returns the view model to ModifyPinCode.
 */
package com.velnemex.ethanol.user.ui.tv

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.user.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PinCodeErrorSnackbar(
    val context: Context,
    val uiState: State<ParentalControlViewModel.State>,
    val snackbarCoroutineScope: CoroutineScope,
    val popupScaffoldState: ScaffoldState,
    val viewModel: ParentalControlViewModel
) {

    fun invoke() {
        //Pin code change error
        val errorResId: Int? = when (uiState.value) {
            is ParentalControlViewModel.State.PinCodeModificationError -> R.string.parental_control_pin_general_error
            else -> null
        }
        val errorText = errorResId?.let { context.getString(it) }
        errorText?.let {
            // showSnackbar suspends until the snackbar is dismissed, so the state reset waits
            // until the message has gone.
            snackbarCoroutineScope.launch {
                //Display an error snackbar and let the user try again
                popupScaffoldState.snackbarHostState.showSnackbar(it)

                // Reset the state to ParentalControlViewModel.State.ModifyPinCode
                viewModel.updateState(ParentalControlViewModel.State.ModifyPinCode)
            }
        }
    }

}
