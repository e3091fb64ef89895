/*
 * Wraps one PriceEntity from JSON; price has no default and is not nullable.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferingPriceEntity(
    val price: PriceEntity
)
