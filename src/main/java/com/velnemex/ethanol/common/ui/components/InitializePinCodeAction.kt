/*
 * Wraps the PIN initialization call on the held view model as a no-argument callback.
 */
package com.velnemex.ethanol.common.ui.components

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class InitializePinCodeAction(
    private val viewModel: ParentalControlViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.initiazePinCode()
    }
}
