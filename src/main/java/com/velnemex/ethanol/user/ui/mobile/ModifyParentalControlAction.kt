/*
 * No-argument callback that switches the view model to its ModifyParentalControl state through
 * updateState and does nothing else.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class ModifyParentalControlAction(
    private val viewModel: ParentalControlViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateState(ParentalControlViewModel.State.ModifyParentalControl)
    }
}
