/*
 * Wraps one required offeringPrice; parsing fails if it is missing or null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductOfferingEntity(
    val offeringPrice: OfferingPriceEntity
)
