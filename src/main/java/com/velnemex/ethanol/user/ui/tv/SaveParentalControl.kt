/*
 * Builds a save handler that sends the selected rating to the view model with true as the second
 * argument.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.repository.auvio.data.ParentalRating

/**
 * The state is read when the handler runs, not when it is built.
 */
internal fun SaveParentalControl(
    viewModel: ParentalControlViewModel,
    selectedParentalControl: MutableState<ParentalRating>
) = {
    viewModel.setParentalControl(selectedParentalControl.value, true)
}
