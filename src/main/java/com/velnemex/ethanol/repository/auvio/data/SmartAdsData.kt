/*
 * Holds ad settings as an immutable data class with generated equals, hashCode and copy; only the
 * three ids and both duration bounds are non-null, and every content or roll field may be null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class SmartAdsData(
    val siteId: String,
    val pageId: String,
    val formatId: String,
    val contentId: String?,
    val contentTag: String?,
    val contentTitle: String?,
    val contentType: String?,
    val contentCategory: String?,
    val contentDuration: Int?,
    val contentProviderName: String?,
    val videoCMSID: String?,
    val episodeNumber: Int?,
    val seasonNumber: Int?,
    val durationMin: Long,
    val durationMax: Long,
    val preRollsInstances: Int?,
    val midRollsInstances: Int?,
    val midRollsPercents: List<Double>?,
    val postRollsInstances: Int?
)
