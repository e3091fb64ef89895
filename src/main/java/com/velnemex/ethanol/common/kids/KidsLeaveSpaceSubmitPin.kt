/*
 * Submits an entered PIN by posting it to the kids-mode helper's inputPinCode and resetting the
 * parental-control state to Idle.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

class KidsLeaveSpaceSubmitPin(
    private val appContainer: CommonSharedAppContainer,
    private val parentalControlViewModel: ParentalControlViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        appContainer.kidsModeHelper.inputPinCode.postValue(it)
        // Both updates use postValue, so observers see them later on the main thread rather than
        // at once.
        parentalControlViewModel.state.postValue(ParentalControlViewModel.State.Idle)
    }
}
