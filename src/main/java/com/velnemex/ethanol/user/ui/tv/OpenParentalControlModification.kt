/*
 * Opens parental control modification after copying the current rating into the selected rating,
 * so the editor starts from the active value.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.repository.auvio.data.ParentalRating

internal class OpenParentalControlModification(
    private val viewModel: ParentalControlViewModel,
    private val currentParentalControl: State<ParentalRating?>,
    private val selectedParentalControl: MutableState<ParentalRating>,
) : () -> Unit {
    override fun invoke() {
        // A null current rating falls back to CSA_16, so the selection always holds a rating
        // before the view model call.
        selectedParentalControl.value = currentParentalControl.value ?: ParentalRating.CSA_16
        viewModel.openParentalControlModification()
    }
}
