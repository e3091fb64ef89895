/*
 * Submits the old PIN, the new PIN and the checkbox value to the view model's setNewPinCode.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

class SubmitNewPinCodeAction(
    val viewModel: ParentalControlViewModel,
    val pinOldState: State<String?>,
    val pinNewState: State<String?>,
    val checkedState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // Both PIN states must be non-null when invoked; a null throws NullPointerException.
        viewModel.setNewPinCode(
            pinOldState.value!!,
            pinNewState.value!!,
            checkedState.value
        )
    }

}
