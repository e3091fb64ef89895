/*
 * Wraps a numeric status and a list of WidgetMediaItemEntity items, parsed by Moshi.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaRecommendedEntity(val status: Int, val data: List<WidgetMediaItemEntity>)
