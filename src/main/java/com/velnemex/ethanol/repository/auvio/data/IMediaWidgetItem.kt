/*
 * Describes a media widget item that is also an addressable resource. It carries display text,
 * accessibility and language flags, a channel, images, casting and tags.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IMediaWidgetItem : IWidgetItem, IResource {
    val title: String
    val subtitle: String

    val category: MediaCategory?
    val description: String?

    val stamp: AuvioStamp?

    val duration: Int?

    val hasSubtitle: Boolean
    val hasAudioDescriptions: Boolean
    val hasMultilingualVersions: Boolean

    /**
     * Built anew on each read from parentalRating and the three flags, so it always reflects their
     * current values.
     */
    val metadata: Metadata
        get() = Metadata(parentalRating, hasSubtitle, hasAudioDescriptions, hasMultilingualVersions)

    val channel: Channel.VideoChannel?
    val parentalRating: ParentalRating
    val images: Image?

    val casting: List<Member>
    val tags: List<String>

    override val path: String?
    val releaseDate: String?


}
