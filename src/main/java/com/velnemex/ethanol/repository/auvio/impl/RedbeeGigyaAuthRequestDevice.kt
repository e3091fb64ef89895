/*
 * Device details nested under the device key of the RedbeeGigyaAuthRequest body.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeeGigyaAuthRequestDevice(
    val deviceId: String,
    val name: String,
    val type: String,
)
