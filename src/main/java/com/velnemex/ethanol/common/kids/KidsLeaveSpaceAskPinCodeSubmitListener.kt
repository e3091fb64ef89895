/*
 * Handles a submitted PIN code by handing the entered text to the kids mode helper and returning
 * the parental control view model to Idle.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

private class KidsLeaveSpaceAskPinCodeSubmitListener(private val appContainer: CommonSharedAppContainer, private val parentalControlViewModel: ParentalControlViewModel) :
    (String) -> Unit {
    override fun invoke(pinCode: String) {
        // Both values are posted rather than set, so observers see them after this call returns,
        // not during it.
        appContainer.kidsModeHelper.inputPinCode.postValue(pinCode)
        parentalControlViewModel.state.postValue(ParentalControlViewModel.State.Idle)
    }
}
