/*
 * Supplies a parental rating callback that ignores every rating it receives.
 */
package com.velnemex.ethanol.user.ui.tv

import com.velnemex.ethanol.repository.auvio.data.ParentalRating

object ParentalLevelItemCallback : (ParentalRating) -> Unit {

    override fun invoke(it: ParentalRating) {
        // No-op
    }

}
