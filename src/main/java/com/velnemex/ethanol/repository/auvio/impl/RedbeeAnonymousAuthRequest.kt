/*
 * Request body pairing a device description with a deviceId, both required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeeAnonymousAuthRequest(
    val device: RedbeeAnonymousAuthRequestDevice,
    val deviceId: String
)
