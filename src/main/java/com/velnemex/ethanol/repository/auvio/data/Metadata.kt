/*
 * Groups a parental rating with three flags for subtitles, audio descriptions and multilingual
 * versions.
 */
package com.velnemex.ethanol.repository.auvio.data

data class Metadata(
		val parentalRating: ParentalRating,
		val hasSubtitles: Boolean,
		val hasAudioDescriptions: Boolean,
		val hasMultilingualVersions: Boolean,
)
