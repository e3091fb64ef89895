/*
 * Holds the page data for one live airing and exposes it through six content interfaces, so the
 * same object can serve as page content, an airing, playable media, a resource, a rated item and a
 * live item.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date

data class LivePageContent(
    override val title: String?,
    val subtitle: String,
    val description: String,
    override val background: Image?,
    val channel: Channel.VideoChannel?,
    val category: Category?,
    val programPath: String?,
    override val duration: Int,
    val releaseDate: String?,
    val hasAudioDescriptions: Boolean,
    val hasMultilingualVersions: Boolean,
    val hasSubtitles: Boolean,
    val tags: List<Tag>,
    val casting: List<Member>,
    override val start: Date,
    override val end: Date,
    val logo: Logo?,
    override val resourceType: String,
    override val resourceId: String,
    override val parentalLevel: ParentalRating?,
    override val scheduleAt: Date,
    override val scheduleTo: Date,
) : IPageContent, IAiring, IPlayableMedia, IResource, IParentalRated, ILive {
    /**
     * Built fresh on each read; a null parentalLevel falls back to ParentalRating.ALL, so unrated
     * content with subtitles yields Metadata(ALL, true, …).
     */
    val metadata: Metadata
        get() = Metadata(
            parentalLevel ?: ParentalRating.ALL,
            hasSubtitles,
            hasAudioDescriptions,
            hasMultilingualVersions,
        )

    /**
     * Returns a fixed false, so live content never reports a bookmark whatever its fields hold.
     */
    override fun hasBookmark(): Boolean {
        return false
    }
}
