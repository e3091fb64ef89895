/*
 * Pairs an integer status with a required nested EpgDeepLinkDataEntity payload.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpgDeepLinkEntity(
    val status: Int,
    val data: EpgDeepLinkDataEntity,
)
