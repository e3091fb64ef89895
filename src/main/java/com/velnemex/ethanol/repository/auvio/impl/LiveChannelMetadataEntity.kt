/*
 * Carries one live-channel metadata record through a Moshi-generated adapter. Most fields are
 * strings, plus numeric duration, start_timestamp and etype, and nested extdata and images
 * entities. Only heureDebut and heureFin have defaults, so only they may be missing from the
 * input.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveChannelMetadataEntity(
    val rawdata: String,
    val userplayout: Boolean,
    val channel: String,
    val session: String,
    val position: String,
    val marker: String,
    val id: String,
    val mount: String,
    val channelkey: String,
    val timestamp: String,
    val artist: String,
    val song: String,
    val station: String,
    val start: String,
    val duration: Long,
    val start_timestamp: Long,
    val type: String,
    val etype: Long,
    val isrc: String,
    val extdata: LiveChannelExtdataEntity,
    val images: LiveChannelImagesEntity,
    val heureDebut: String = "",
    val heureFin: String = ""
)
