/*
 * Holds one scheduled live broadcast for a media widget, serving it through the live, favorite and
 * analytics interfaces; only isFavorite and analyticsData can change after construction.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date
import java.util.Objects

/**
 * An omitted start takes the scheduleAt value.
 */
data class LiveMediaWidgetItem(
    override val title: String,
    override val subtitle: String,
    override val parentalRating: ParentalRating,

    override val images: Image?,
    override val stamp: AuvioStamp?,

    override val releaseDate: String?,

    override val category: MediaCategory?,
    override val channel: Channel.VideoChannel?,

    override val duration: Int,

    override val scheduleAt: Date,
    override val scheduleTo: Date,

    override val start: Date = scheduleAt,

    override val description: String? = null,

    override val hasSubtitle: Boolean = false,
    override val hasAudioDescriptions: Boolean = false,
    override val hasMultilingualVersions: Boolean = false,

    override val casting: List<Member> = listOf(),

    override val tags: List<String> = listOf(),

    override val path: String? = null,

    override var isFavorite: Boolean = false,

    override val resourceType: String,
    override val resourceId: String,

    override var analyticsData: AnalyticsData? = null,
) : IMediaWidgetItem, ILive, IFavorite, IAnalyticsDataProvider {
    /**
     * Bookmark state is the mutable favorite flag.
     */
    override fun hasBookmark() = isFavorite

    /**
     * Hashes the class and nine properties, so changing isFavorite or analyticsData keeps the
     * hash; the generated equals still compares every constructor property, and equal items agree
     * on this subset.
     */
    override fun hashCode(): Int =
        Objects.hash(
            javaClass,
            title,
            subtitle,
            description,
            parentalRating,
            duration,
            scheduleAt,
            scheduleTo,
            start,
            path
        )
}
