/*
 * Holds one scheduled live item read from JSON. Only scheduledFrom and scheduledTo are
 * non-nullable, so any other property may be absent or null without failing a read.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveEntity(
    val id: String?,
    val externalId: String?,
    val title: String?,
    val subtitle: String?,
    val type: String?,
    val description: String?,
    val hasAudioDescriptions: Boolean?,
    val hasMultilingualVersions: Boolean?,
    val hasSubtitles: Boolean?,
    val rating: String?,
    val scheduledFrom: String,
    val scheduledTo: String,
    val duration: Int?,
    val isAdReplacement: Boolean?,
    val streamId: String?,
)
