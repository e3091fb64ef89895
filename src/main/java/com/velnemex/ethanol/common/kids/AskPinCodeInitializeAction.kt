/*
 * Wraps the view model's initiazePinCode call as a no-argument callback, such as a click handler.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class AskPinCodeInitializeAction(
    private val viewModel: ParentalControlViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.initiazePinCode()
    }
}
