/*
 * Submit callback for changing a PIN. It hides the keyboard, then passes the old PIN, the new PIN
 * and the checkbox value to setNewPinCode in that order.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class ModifyPinSubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: ParentalControlViewModel,
    private val pinOldState: State<String?>,
    private val pinNewState: State<String?>,
    private val checkedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        // Both PIN states must be non-null here; if either is null, NullPointerException is thrown
        // before the view model is called.
        viewModel.setNewPinCode(
            pinOldState.value!!,
            pinNewState.value!!,
            checkedState.value,
        )
    }
}
