/*
 * No-argument callback that sends the PIN held in pinOldState to setParentalControlCheckPinCode.
 * It throws NullPointerException if that state is still null.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.State

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class SetCheckPinCodeAction(
    private val viewModel: ParentalControlViewModel,
    private val pinOldState: State<String?>
) : () -> Unit {
    override fun invoke() {
        viewModel.setParentalControlCheckPinCode(pinOldState.value!!)
    }
}
