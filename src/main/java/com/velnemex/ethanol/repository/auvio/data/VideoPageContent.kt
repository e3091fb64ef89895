/*
 * Holds the fields of a video page and fills the members of six interfaces through overridden
 * constructor properties: page content, airing, playable media, resource, parental rating and
 * premium.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date

/**
 * Class dedicated to Video Pages
 */
data class VideoPageContent(
    override val title: String?,
    val subtitle: String,
    val programResourceType: String?,
    val programResourceId: String?,
    val description: String,
    val publishedFrom: Date?,
    val publishedTo: Date?,
    val releaseDate: String?,
    override val background: Image?,
    val channel: Channel.VideoChannel?,
    val category: Category?,
    val programPath: String?,
    override val duration: Int,
    val hasAudioDescriptions: Boolean,
    val hasMultilingualVersions: Boolean,
    val hasSubtitles: Boolean,
    override val isPremium: Boolean,
    val tags: List<Tag>,
    val casting: List<Member>,
    override val products: List<Product>,
    override val start: Date,
    val logo: Logo?,
    override val resourceType: String,
    override val resourceId: String,
    override val parentalLevel: ParentalRating?
) : IPageContent, IAiring, IPlayableMedia, IResource, IParentalRated, IPremiumable {
    /**
     * Built anew on each read. A null parentalLevel falls back to ParentalRating.ALL, so metadata
     * always carries a rating.
     */
    val metadata: Metadata
        get() = Metadata(parentalLevel ?: ParentalRating.ALL, hasSubtitles, hasAudioDescriptions, hasMultilingualVersions)

    /**
     * Always reports no bookmark, whatever the fields hold.
     */
    override fun hasBookmark(): Boolean {
        return false
    }
}
