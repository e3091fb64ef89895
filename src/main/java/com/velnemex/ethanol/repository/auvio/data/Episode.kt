package com.velnemex.ethanol.repository.auvio.data

import java.util.Date

/**
 * Episode data entity
 * @property title
 * @property seriesType
 * @property description
 * @property images
 * @property duration
 * @property start
 */
data class Episode(
    val title: String,
    val podcastName: String,
    val seriesType: String,
    val description: String,
    val images: Image? = null,
    override val duration: Int,
    override val start: Date
) : IAiring {
    /**
     * This is always false, so an episode never reports a bookmark, whatever its duration or
     * start.
     */
    override fun hasBookmark() = false
}
