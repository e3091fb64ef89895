/*
 * Moshi model flagging whether location is known, plus a country code.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLocation(
    val locationKnown: Boolean,
    val countryCode: String
)
