/*
 * Season details in which the video and season counts are required and the other four fields are
 * optional.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class OfflineSeasonDetailsEntity(
    val videoCount: Int,
    val seasonCount: Int,
    val season: Int?,
    val episode: Int?,
    val publishedTimestamp: Long?,
    val seasonTitle: String?
)
