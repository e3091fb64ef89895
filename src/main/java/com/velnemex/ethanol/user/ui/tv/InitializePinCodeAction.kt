/*
 * Wraps the view model's initiazePinCode call as a no-argument function value for callers.
 */
package com.velnemex.ethanol.user.ui.tv

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

class InitializePinCodeAction(
    val viewModel: ParentalControlViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.initiazePinCode()
    }

}
