/*
 * Selection callback that always sets the held rating to ParentalRating.CSA_16 and ignores the
 * rating the caller passes in.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.MutableState

import com.velnemex.ethanol.repository.auvio.data.ParentalRating

internal class SelectCsa16ParentalRating(
    private val selectedState: MutableState<ParentalRating>
) : (ParentalRating) -> Unit {
    override fun invoke(it: ParentalRating) {
        selectedState.value = ParentalRating.CSA_16
    }
}
