/*
 * Price read from JSON as an integer amount, fractionDigits and a currency string.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PriceEntity(
    val amount: Int,
    val fractionDigits: Int,
    val currency: String
)
