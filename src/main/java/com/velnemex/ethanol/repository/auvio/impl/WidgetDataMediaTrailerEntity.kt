/*
 * Moshi-generated model of a media trailer widget, with its own title and path plus the linked
 * media's and program's titles and description, a video count and a channel label that may be
 * null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetDataMediaTrailerEntity(
    override val id: String,
    override val type: String,
    val title: String,
    val subtitle: String,
    val path: String,
    val pathTitle: String,
    val mediaId: String,
    val mediaTitle: String,
    val mediaSubtitle: String,
    val programTitle: String,
    val programSubtitle: String,
    val programDescription: String,
    val videoCount: Int,
    val channelLabel: String?,
) : IWidgetDataEntity
