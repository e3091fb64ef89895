/*
 * Wraps a PIN-creation request as a no-argument function; it reads the new PIN and the checkbox
 * flag only when invoked.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

class CreatePinCodeAction(
    private val viewModel: ParentalControlViewModel,
    private val pinNewState: State<String>,
    private val checkedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        viewModel.createPinCode(pinNewState.value, checkedState.value)
    }
}
