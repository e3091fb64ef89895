/*
 * Holds the single otpId string read from a JSON data object.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PortabilityCodeSendedData(
    val otpId: String
)
