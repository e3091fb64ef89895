/*
 * A singleton callback that accepts any ParentalRating and discards it without side effects.
 */
package com.velnemex.ethanol.user.ui.mobile

import com.velnemex.ethanol.repository.auvio.data.ParentalRating

private object NoOpParentalRatingCallback : (ParentalRating) -> Unit {
    override fun invoke(it: ParentalRating) = Unit
}
