/*
 * Immutable holder for five required strings, the data part of EpgDeepLinkEntity.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpgDeepLinkDataEntity(
    val id: String,
    val type: String,
    val status: String,
    val path: String,
    val url: String,
)
