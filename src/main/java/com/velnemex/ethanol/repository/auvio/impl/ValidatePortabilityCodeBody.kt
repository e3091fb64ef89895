/*
 * Moshi model pairing an otpId with an smsCode, both required strings.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidatePortabilityCodeBody(
    val otpId: String,
    val smsCode: String
)
