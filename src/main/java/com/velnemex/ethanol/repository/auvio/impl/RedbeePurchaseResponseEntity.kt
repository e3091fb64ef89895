/*
 * Wrapper decoded from a purchase response, where each element of purchases is parsed as a
 * RedbeePurchaseEntity.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeePurchaseResponseEntity(
    val consumedProductOfferingDiscounts: List<String>,
    val purchases: List<RedbeePurchaseEntity>
)
