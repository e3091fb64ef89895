/*
 * Immutable record of one live channel's metadata, pairing the raw text with parsed fields such as
 * artist, song, station, timing values, extdata and images.
 */
package com.velnemex.ethanol.repository.auvio.data

/**
 * No property is nullable or defaulted, so every field must be supplied on construction; the
 * generated equals and copy cover all properties.
 */
data class LiveChannelMetadata(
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
	val extdata: LiveChannelExtdata,
	val images: LiveChannelImages
)
