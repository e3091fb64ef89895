/*
 * Holds one media item of a widget as read from JSON through a Moshi-generated adapter, and
 * derives a MediaType from the resourceType and type strings. It fills IWidgetItemEntity and
 * IRatable through the overridden id and rating.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.velnemex.ethanol.repository.auvio.data.Member
import com.squareup.moshi.JsonClass

/**
 * The generated adapter uses the defaults for channelLabel, categoryLabel and currentOffset when a
 * key is absent, while non-null fields without a default must be present or parsing fails.
 */
@JsonClass(generateAdapter = true)
data class WidgetMediaItemEntity(
        val resourceType: String,
        override val id: String,
        val type: String?,
        val title: String,
        val subtitle: String,
        val publishedFrom: String?,
        val publishedTo: String?,
        val scheduledFrom: String?,
        val scheduledTo: String?,
        val releaseDate: String?,
        val stamp: StampEntity?,
        val illustration: ImageEntity?,
        override val rating: String?,
        val channelLabel: String = "",
        val categoryLabel: String = "",
        val duration: Int,
        val hasAudioDescriptions: Boolean,
        val hasMultilingualVersions: Boolean,
        val hasSubtitles: Boolean,
        val path: String?,
        val description: String?,
        val casting: List<Member>?,
        val tags: List<TagEntity>?,
        val currentOffset: Float? = null
) : IWidgetItemEntity, IRatable {
        /**
         * Computed on every read with no backing field, so it stays out of the constructor, equals
         * and hashCode. For example, resourceType LIVE with type AUDIO, or a null type, matches no
         * branch and gives Unknown.
         */
        val mediaType: MediaType
                get() = when {
                        resourceType == "MEDIA" && type == "VIDEO" -> MediaType.Replay
                        resourceType == "LIVE" && type == "VIDEO" -> MediaType.Live
                        resourceType == "MEDIA" && type == "AUDIO" -> MediaType.Podcast
                        else -> MediaType.Unknown
                }
}
