/*
 * Holds one purchase record as four required strings, read by a generated Moshi adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeeSimplePurchaseEntity(
    val productOfferingId: String,
    val from: String,
    val until: String,
    val status: String,
)
