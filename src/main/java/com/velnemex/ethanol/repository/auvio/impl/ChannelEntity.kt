/*
 * Moshi-decoded channel record; every field except logo must be present and non-null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChannelEntity(
    val id: String,
    val label: String,
    val path: String,
    val pathTitle: String,
    val logo: LogoEntity?,
    val streamId: String
)
