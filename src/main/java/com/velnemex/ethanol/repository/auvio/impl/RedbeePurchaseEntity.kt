/*
 * One purchase record as listed in RedbeePurchaseResponseEntity, with timestamps kept as strings.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Every field is non-null, so a missing key makes decoding fail.
 */
@JsonClass(generateAdapter = true)
data class RedbeePurchaseEntity(
    val customerId: String,
    val businessUnitId: String,
    val startedAt: String,
    val transactionId: String,
    val from: String,
    val until: String,
    val id: String,
    val purchaseId: String,
    val productOfferingId: String,
    val status: String,
    val activated: Boolean,
)
