/*
 * Describes one playable item with its availability and schedule dates, metadata and optional
 * links to previous, next and program media. Its parental level is exposed through IParentalRated.
 * The next, program, products and analyticsData properties can be reassigned after construction.
 * mediaType derives the playback kind from the resourceType and type strings.
 */
package com.velnemex.ethanol.repository.auvio.data

import com.velnemex.ethanol.repository.auvio.impl.MediaType
import java.util.Date

/**
 * A media that can be started for playback.
 */
data class PlaybackMedia(
    val resourceType: String,
    val type: String,
    val id: String,
    val assetId: String,
    val title: String,
    val subtitle: String,
    val duration: Int,
    val availableFrom: Date?,
    val availableTo: Date?,
    val scheduleAt: Date?,
    val scheduleTo: Date?,
    val previous: PlaybackMedia? = null,
    var next: PlaybackMedia? = null,
    var program: PlaybackMedia? = null,
    var products: List<Product> = listOf(),
    val images: Image?,
    val description: String,
    val geolocKey: String?,
    val casting: List<Member> = listOf(),
    val channel: Channel.VideoChannel? = null,
    val category: MediaCategory? = null,
    var analyticsData: AnalyticsData? = null,
    val smartAdsData: SmartAdsData? = null,
    override val parentalLevel: ParentalRating?,
    val isAdReplacement: Boolean = false
) : IParentalRated {
    /**
     * Declared in the class body, so it is computed on each access and left out of the data
     * class's equals, hashCode and copy. For example, resourceType "LIVE" with type "AUDIO"
     * matches no branch and gives Unknown. The string comparisons are case-sensitive.
     */
    val mediaType: MediaType
        get() = when {
            resourceType == "MEDIA" && type == "VIDEO" -> MediaType.Replay
            resourceType == "LIVE" && type == "VIDEO" -> MediaType.Live
            resourceType == "MEDIA" && type == "AUDIO" -> MediaType.Podcast
            else -> MediaType.Unknown
        }
}
