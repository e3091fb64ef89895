/*
 * Builds a focus-order callback that sets the down neighbour: the validate button once the
 * selection differs from the current rating, otherwise the third option.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOrder
import androidx.compose.ui.focus.FocusRequester

import com.velnemex.ethanol.repository.auvio.data.ParentalRating

private fun SetFocusOrderDownByRating(
    validateButtonFocusRequester: FocusRequester,
    option3FocusRequester: FocusRequester,
    currentParentalControl: State<ParentalRating?>,
    selectedParentalControl: MutableState<ParentalRating>
) = { focusOrder: FocusOrder ->
    // A missing current rating counts as CSA_12
    focusOrder.down = if ((currentParentalControl.value ?: ParentalRating.CSA_12) != selectedParentalControl.value) {
        // For example, with no current rating and CSA_12 selected the two match, so down goes to
        // option 3; selecting ALL sends it here.
        validateButtonFocusRequester
    } else {
        option3FocusRequester
    }
}
