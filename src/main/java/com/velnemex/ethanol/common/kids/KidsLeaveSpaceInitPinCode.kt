/*
 * Exposes the view model's initiazePinCode call as a no-argument callback.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

class KidsLeaveSpaceInitPinCode(
    private val viewModel: ParentalControlViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.initiazePinCode()
    }
}
