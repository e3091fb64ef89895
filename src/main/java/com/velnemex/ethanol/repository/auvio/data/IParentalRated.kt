package com.velnemex.ethanol.repository.auvio.data

interface IParentalRated {
    /**
     * Absent when the backend gives no rating.
     */
    val parentalLevel: ParentalRating?
}
