/*
 * Builds a selection callback that ignores the rating it receives and always stores CSA_16.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

import com.velnemex.ethanol.repository.auvio.data.ParentalRating

private fun SetRatingToCsa16(selectedParentalControl: MutableState<ParentalRating>) = { _: ParentalRating ->
    selectedParentalControl.value = ParentalRating.CSA_16
}
