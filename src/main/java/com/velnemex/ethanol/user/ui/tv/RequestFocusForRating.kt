/*
 * Moves focus to one of three option requesters chosen from the current parental rating, so the
 * on-screen highlight starts at the stored rating.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

import com.velnemex.ethanol.repository.auvio.data.ParentalRating

private suspend fun RequestFocusForRating(
    option1FocusRequester: FocusRequester,
    option2FocusRequester: FocusRequester,
    option3FocusRequester: FocusRequester,
    currentParentalControl: State<ParentalRating?>
) {
    // A missing current rating counts as CSA_16
    when (currentParentalControl.value ?: ParentalRating.CSA_16) {
        // Any rating other than the three listed reaches the else branch and also focuses the
        // first option.
        ParentalRating.ALL -> option1FocusRequester.requestFocus()
        ParentalRating.CSA_12 -> option2FocusRequester.requestFocus()
        // For example, a current value of CSA_12 focuses the second option.
        ParentalRating.CSA_16 -> option3FocusRequester.requestFocus()
        else -> option1FocusRequester.requestFocus()
    }
}
