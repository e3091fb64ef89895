/*
 * JSON request body that pairs a JWT with the sending device's details.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeeGigyaAuthRequest(
    val jwt: String,
    val device: RedbeeGigyaAuthRequestDevice,
)
