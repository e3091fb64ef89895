/*
 * Action that starts PIN code modification; it only forwards the call to the view model.
 */
package com.velnemex.ethanol.user.ui.tv

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class OpenPinCodeModification(
    private val viewModel: ParentalControlViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.openPinCodeModification()
    }
}
