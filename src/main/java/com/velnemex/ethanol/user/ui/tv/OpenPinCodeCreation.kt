/*
 * Action that starts PIN code creation by forwarding the call to the view model.
 */
package com.velnemex.ethanol.user.ui.tv

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class OpenPinCodeCreation(
    private val viewModel: ParentalControlViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.openPinCodeCreation()
    }
}
