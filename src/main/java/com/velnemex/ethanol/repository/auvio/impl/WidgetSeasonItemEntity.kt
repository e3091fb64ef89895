/*
 * Holds a season widget item for a Moshi-generated adapter; subtitle alone may be null or absent,
 * while every other field is required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetSeasonItemEntity(
        override val id: String,
        val title: String,
        val subtitle: String?,
        val type: String,
        val contentPath: String
) : IWidgetItemEntity
