/*
 * Holds one program record decoded from JSON by Moshi and implements IRatable through its
 * overridden rating property.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects JSON missing resourceType, id, pathTitle or title, the only
 * non-null fields; absent nullable fields become null.
 */
@JsonClass(generateAdapter = true)
data class PlaybackProgramEntity(
    val resourceType: String,
    val id: String,
    val assetId: String?,
    val description: String?,
    val subtitle: String?,
    val path: String?,
    val type: String?,
    val pathTitle: String,
    val title: String,
    val illustration: ImageEntity?,
    val publishedFrom: String?,
    val publishedTo: String?,
    val scheduledFrom: String?,
    val scheduledTo: String?,
    val duration: Int?,
    override val rating: String?,
    val channelLabel: String?,
    val categoryLabel: String?
) : IRatable
