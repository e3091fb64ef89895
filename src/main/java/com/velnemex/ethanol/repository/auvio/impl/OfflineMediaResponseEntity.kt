/*
 * Offline media response with a numeric status, optional metadata and required media data.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfflineMediaResponseEntity(
    val status: Int,
    val meta: MetadataEntity?,
    val data: OfflineMediaDataEntity,
)
