/*
 * No-argument callback that dismisses the software keyboard and then calls initiazePinCode on the
 * view model.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class ModifyPinHideKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: ParentalControlViewModel,
) : () -> Unit {
    override fun invoke() {
        // With a null controller nothing is hidden, but the view model call below still runs.
        keyboardController?.hide()
        viewModel.initiazePinCode()
    }
}
