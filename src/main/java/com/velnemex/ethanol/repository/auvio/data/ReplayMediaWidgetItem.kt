/*
 * Holds one replayable media entry for widget display and fulfils the media, replay, favourite and
 * analytics contracts through its overridden properties. Data enters only through the constructor,
 * and afterwards only isFavorite and analyticsData can change. equals, hashCode and toString are
 * written out by hand: equals checks every constructor property, hashCode mixes a fixed subset,
 * and toString prints every property in declaration order. Every hashed field is also compared by
 * equals, so two equal items always share a hash code.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date
import java.util.Objects

/**
 * start defaults to availableFrom because a Kotlin default may refer to an earlier parameter, so
 * an item built without start has both dates equal. seriesType defaults to an empty string and the
 * lists to empty lists rather than null.
 */
data class ReplayMediaWidgetItem(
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
    override val casting: List<Member> = listOf(),
    override val tags: List<String> = listOf(),
    val type: String?,
    override var isFavorite: Boolean = false,
    val graphicalTitle: Image? = null,
    val seriesType: String = "",
    val currentOffset: Float? = null,
    override val resourceType: String,
    override val resourceId: String,
    override var analyticsData: AnalyticsData? = null
) : IMediaWidgetItem, IReplay, IFavorite, IAnalyticsDataProvider {

    /**
     * Any present offset counts as a bookmark, so an offset of 0f still returns true; only a null
     * currentOffset gives false.
     */
    override fun hasBookmark(): Boolean {
        return (currentOffset != null)
    }

    override fun hashCode(): Int {
        // The Class object is hashed with the fields so the result differs from another type
        // hashing the same values, and a null path or description adds 0 inside Objects.hash. The
        // mutable isFavorite and analyticsData are left out, so changing them while the item sits
        // in a hash set or map leaves its hash unchanged.
        return Objects.hash(
            ReplayMediaWidgetItem::class.java,
            title,
            subtitle,
            description,
            parentalRating,
            duration,
            availableFrom,
            availableTo,
            start,
            path
        )
    }

    override fun equals(other: Any?): Boolean {
        // Each constructor property is compared with ==, which treats two nulls as equal, and the
        // first mismatch returns false.
        if (this === other) {
            return true
        }
        if (other !is ReplayMediaWidgetItem) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (subtitle != other.subtitle) {
            return false
        }
        if (parentalRating != other.parentalRating) {
            return false
        }
        if (images != other.images) {
            return false
        }
        if (stamp != other.stamp) {
            return false
        }
        if (releaseDate != other.releaseDate) {
            return false
        }
        if (category != other.category) {
            return false
        }
        if (channel != other.channel) {
            return false
        }
        if (duration != other.duration) {
            return false
        }
        if (availableFrom != other.availableFrom) {
            return false
        }
        if (availableTo != other.availableTo) {
            return false
        }
        if (start != other.start) {
            return false
        }
        if (path != other.path) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (hasSubtitle != other.hasSubtitle) {
            return false
        }
        if (hasAudioDescriptions != other.hasAudioDescriptions) {
            return false
        }
        if (hasMultilingualVersions != other.hasMultilingualVersions) {
            return false
        }
        if (casting != other.casting) {
            return false
        }
        if (tags != other.tags) {
            return false
        }
        if (type != other.type) {
            return false
        }
        // isFavorite is a var, so toggling it on one item makes it unequal to a copy that was
        // equal before.
        if (isFavorite != other.isFavorite) {
            return false
        }
        if (graphicalTitle != other.graphicalTitle) {
            return false
        }
        if (seriesType != other.seriesType) {
            return false
        }
        // Compared as objects so that equals() semantics apply rather than IEEE float comparison
        if ((currentOffset as Any?) != (other.currentOffset as Any?)) {
            // Reached, for example, when one offset is 0f and the other -0f, which boxed equality
            // tells apart, while two NaN offsets match and pass.
            return false
        }
        if (resourceType != other.resourceType) {
            return false
        }
        if (resourceId != other.resourceId) {
            return false
        }
        if (analyticsData != other.analyticsData) {
            return false
        }
        return true
    }

    override fun toString(): String {
        // A null property prints as the text null, because StringBuilder.append writes that for a
        // null reference, so every property appears even when unset.
        val sb = StringBuilder()
        sb.append("ReplayMediaWidgetItem(title=")
        sb.append(title)
        sb.append(", subtitle=")
        sb.append(subtitle)
        sb.append(", parentalRating=")
        sb.append(parentalRating)
        sb.append(", images=")
        sb.append(images)
        sb.append(", stamp=")
        sb.append(stamp)
        sb.append(", releaseDate=")
        sb.append(releaseDate)
        sb.append(", category=")
        sb.append(category)
        sb.append(", channel=")
        sb.append(channel)
        sb.append(", duration=")
        sb.append(duration)
        sb.append(", availableFrom=")
        sb.append(availableFrom)
        sb.append(", availableTo=")
        sb.append(availableTo)
        sb.append(", start=")
        sb.append(start)
        sb.append(", path=")
        sb.append(path)
        sb.append(", description=")
        sb.append(description)
        sb.append(", hasSubtitle=")
        sb.append(hasSubtitle)
        sb.append(", hasAudioDescriptions=")
        sb.append(hasAudioDescriptions)
        sb.append(", hasMultilingualVersions=")
        sb.append(hasMultilingualVersions)
        sb.append(", casting=")
        sb.append(casting)
        sb.append(", tags=")
        sb.append(tags)
        sb.append(", type=")
        sb.append(type)
        sb.append(", isFavorite=")
        sb.append(isFavorite)
        sb.append(", graphicalTitle=")
        sb.append(graphicalTitle)
        sb.append(", seriesType=")
        sb.append(seriesType)
        sb.append(", currentOffset=")
        sb.append(currentOffset)
        sb.append(", resourceType=")
        sb.append(resourceType)
        sb.append(", resourceId=")
        sb.append(resourceId)
        sb.append(", analyticsData=")
        sb.append(analyticsData)
        sb.append(')')
        return sb.toString()
    }
}
