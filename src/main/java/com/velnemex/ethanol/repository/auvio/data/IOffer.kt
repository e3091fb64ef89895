/*
 * Gives an offer a duration label and a price.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IOffer {
    val durationLabel: String
    val price: Price
}
