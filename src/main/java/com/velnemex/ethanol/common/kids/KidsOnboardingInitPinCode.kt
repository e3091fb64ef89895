/*
 * No-argument callback that starts PIN initialisation by calling initiazePinCode on the
 * parental-control view model.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

class KidsOnboardingInitPinCode(
    private val parentalControlViewModel: ParentalControlViewModel
) : () -> Unit {

    override fun invoke() {
        parentalControlViewModel.initiazePinCode()
    }
}
