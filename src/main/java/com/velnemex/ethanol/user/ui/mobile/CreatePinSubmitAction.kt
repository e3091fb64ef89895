/*
 * Submit callback for a new PIN. It calls resetError, hides the keyboard, then passes the entered
 * PIN and the checkbox value to createPinCode.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class CreatePinSubmitAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: ParentalControlViewModel,
    private val pinNewState: State<String?>,
    private val checkedState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        resetError(viewModel)
        keyboardController?.hide()
        // This throws NullPointerException if pinNewState still holds null when the callback
        // fires.
        viewModel.createPinCode(pinNewState.value!!, checkedState.value)
    }
}
