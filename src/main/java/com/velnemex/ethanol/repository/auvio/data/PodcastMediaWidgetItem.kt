/*
 * Models a podcast entry for media widgets. It carries display metadata, availability dates, an
 * optional bookmark offset, and mutable favourite and analytics state. It fills the interfaces it
 * implements through overridden constructor properties.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date
import java.util.Objects

data class PodcastMediaWidgetItem(
    override val title: String,
    override val subtitle: String,
    override val parentalRating: ParentalRating,
    override val images: Image?,
    override val stamp: AuvioStamp?,
    override val releaseDate: String?,
    override val category: MediaCategory?,
    override val channel: Channel.VideoChannel?,
    override val duration: Int,
    override val availableFrom: Date,
    override val availableTo: Date,
    override val start: Date = availableFrom,
    override val path: String? = null,
    override val description: String? = null,
    override val hasSubtitle: Boolean = false,
    override val hasAudioDescriptions: Boolean = false,
    override val hasMultilingualVersions: Boolean = false,
    override val casting: List<Member> = emptyList(),
    override val tags: List<String> = emptyList(),
    override var isFavorite: Boolean = false,
    val graphicalTitle: Image? = null,
    val seriesType: String = "",
    val currentOffset: Float? = null,
    override val resourceType: String,
    override val resourceId: String,
    override var analyticsData: AnalyticsData? = null
) : IMediaWidgetItem, IReplay, IFavorite, IAnalyticsDataProvider {

    /**
     * Any non-null offset counts as a bookmark, including 0f; null means there is no saved
     * position.
     */
    override fun hasBookmark(): Boolean = currentOffset != null

    // Hash covers only the descriptive fields, not the mutable state or analytics data.
    override fun hashCode(): Int {
        // Mixing in the class object keeps these hashes apart from other types with identical
        // field values. The generated data-class equals still compares every constructor property,
        // so items differing only in isFavorite share a hash but are unequal.
        return Objects.hash(
            PodcastMediaWidgetItem::class.java, title, subtitle, description,
            parentalRating, duration, availableFrom, availableTo, start, path
        )
    }
}
