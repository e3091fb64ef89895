/*
 * Wraps a PortabilityCodeSendedData under the JSON key data, matching a nested response.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PortabilityCodeSendedEntity(
    val data: PortabilityCodeSendedData
)
