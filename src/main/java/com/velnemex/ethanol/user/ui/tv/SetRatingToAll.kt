/*
 * Builds a selection callback that ignores the rating it receives and always stores ALL.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.MutableState

import com.velnemex.ethanol.repository.auvio.data.ParentalRating

private fun SetRatingToAll(selectedParentalControl: MutableState<ParentalRating>) = { _: ParentalRating ->
    selectedParentalControl.value = ParentalRating.ALL
}
