/*
 * Top-level offline program response with a required status and data, plus optional metadata.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OfflineProgramResponseEntity(
    val status: Int,
    val meta: MetadataEntity?,
    val data: OfflineProgramDataEntity
)
