package com.velnemex.ethanol.repository.auvio.data

interface IParentalRated {
    /**
     * Every implementer must supply a non-null rating.
     */
    val parentalLevel: ParentalRating
}
