/*
 * Describes one audio item for a page, with its timing, channel, category, tags, casting and
 * accessibility flags. It exposes these through the shared page, airing, playable, resource and
 * parental-rating interfaces.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date

class AudioPageContent(
    override val title: String?,
    val subtitle: String,
    val description: String,
    val publishedFrom: Date?,
    val publishedTo: Date?,
    val releaseDate: String?,
    override val background: Image?,
    val channel: Channel.RadioChannel?,
    val category: Category?,
    val programPath: String?,
    val programResourceType: String?,
    override val duration: Int,
    val hasAudioDescriptions: Boolean,
    val hasMultilingualVersions: Boolean,
    val hasSubtitles: Boolean,
    val tags: List<Tag>,
    val casting: List<Member>,
    override val start: Date,
    val logo: Logo?,
    override val resourceType: String,
    override val resourceId: String,
    override val parentalLevel: ParentalRating?
) : IPageContent, IAiring, IPlayableMedia, IResource, IParentalRated {

    /**
     * A new Metadata is built on every read, and a null parentalLevel falls back to
     * ParentalRating.ALL.
     */
    val metadata: Metadata
        get() = Metadata(
            parentalLevel ?: ParentalRating.ALL,
            hasSubtitles,
            hasAudioDescriptions,
            hasMultilingualVersions
        )

    /**
     * Always false for audio content.
     */
    override fun hasBookmark(): Boolean = false

}
