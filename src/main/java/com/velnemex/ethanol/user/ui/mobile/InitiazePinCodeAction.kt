/*
 * No-argument callback that only calls initiazePinCode on the given view model.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class InitiazePinCodeAction(
    private val viewModel: ParentalControlViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.initiazePinCode()
    }
}
