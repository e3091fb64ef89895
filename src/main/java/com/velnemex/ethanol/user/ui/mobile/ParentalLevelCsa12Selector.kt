/*
 * A rating callback that stores CSA_12 in the shared selection state.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.runtime.MutableState

import com.velnemex.ethanol.repository.auvio.data.ParentalRating

internal class ParentalLevelCsa12Selector(
    private val selectedParentalControl: MutableState<ParentalRating>,
) : (ParentalRating) -> Unit {
    override fun invoke(it: ParentalRating) {
        // The passed rating is ignored, so passing CSA_16, for example, still selects CSA_12.
        selectedParentalControl.value = ParentalRating.CSA_12
    }
}
