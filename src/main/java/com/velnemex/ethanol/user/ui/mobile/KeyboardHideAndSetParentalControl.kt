/*
 * Hides the soft keyboard and then saves the chosen parental rating through the view model.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.repository.auvio.data.ParentalRating

internal class KeyboardHideAndSetParentalControl(
    private val keyboardController: SoftwareKeyboardController?,
    private val viewModel: ParentalControlViewModel,
    private val selectedParentalControl: MutableState<ParentalRating>,
) : () -> Unit {
    override fun invoke() {
        // With a null controller the hide step is skipped, but the rating is still applied.
        keyboardController?.hide()
        // The state is read when the action runs, so the latest selection is saved rather than the
        // one held at construction.
        viewModel.setParentalControl(selectedParentalControl.value, true)
    }
}
