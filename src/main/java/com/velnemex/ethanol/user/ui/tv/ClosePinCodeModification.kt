/*
 * Builds a click handler that asks the view model to close PIN modification and refocuses the
 * given requester only when that returns true.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

fun ClosePinCodeModification(
    viewModel: ParentalControlViewModel,
    createOrModifyPinCodeFocusRequester: FocusRequester
) = {
    if (viewModel.closePinCodeModification()) {
        createOrModifyPinCodeFocusRequester.requestFocus()
    }
}
