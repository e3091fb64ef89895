/*
 * Closes PIN code creation through the view model and, only when that call returns true, moves
 * focus back to the create-or-modify PIN code control.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

internal class ClosePinCodeCreation(
    private val viewModel: ParentalControlViewModel,
    private val createOrModifyPinCodeFocusRequester: FocusRequester,
) : () -> Unit {
    override fun invoke() {
        if (viewModel.closePinCodeCreation()) {
            createOrModifyPinCodeFocusRequester.requestFocus()
        }
    }
}
