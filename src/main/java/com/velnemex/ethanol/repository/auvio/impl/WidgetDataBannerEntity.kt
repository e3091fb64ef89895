/*
 * Banner widget data parsed by Moshi, supplying IWidgetDataEntity's id and type; the image and
 * both links may be null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects JSON missing any non-null field, such as textPosition.
 */
@JsonClass(generateAdapter = true)
data class WidgetDataBannerEntity(
    override val id: String,
    override val type: String,
    val title: String,
    val description: String,
    val image: ImageEntity?,
    val deepLink: String?,
    val externalLink: String?,
    val textPosition: String,
) : IWidgetDataEntity
