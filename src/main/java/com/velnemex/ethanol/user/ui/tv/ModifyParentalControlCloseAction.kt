package com.velnemex.ethanol.user.ui.tv

import androidx.compose.ui.focus.FocusRequester

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

/**
 * Handle internal components to close the modify parental control content
 */
internal fun ModifyParentalControlCloseAction(
    viewModel: ParentalControlViewModel,
    modifyParentalControlFocusRequester: FocusRequester
): () -> Unit {
    return {
        // Focus returns to the entry point only when the view model reports the modification as
        // closed.
        if (viewModel.closeParentalControlModification()) {
            // Focus back to the entry point
            modifyParentalControlFocusRequester.requestFocus()
        }
    }
}
