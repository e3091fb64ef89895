/*
 * String callback that posts the entered value to the kids mode helper's inputPinCode, then posts
 * Idle to the view model's state, in that order.
 */
package com.velnemex.ethanol.common.kids

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

class PinCodeSubmitAction(
    private val appContainer: CommonSharedAppContainer,
    private val parentalControlViewModel: ParentalControlViewModel
) : (String) -> Unit {
    override fun invoke(it: String) {
        appContainer.kidsModeHelper.inputPinCode.postValue(it)
        parentalControlViewModel.state.postValue(ParentalControlViewModel.State.Idle)
    }
}
