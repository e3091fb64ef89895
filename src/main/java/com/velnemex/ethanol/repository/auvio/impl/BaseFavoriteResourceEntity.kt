/*
 * Moshi-generated data class pairing an IWidgetItemEntity id with its resource type.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseFavoriteResourceEntity(
    override val id: String,
    val resourceType: String,
) : IWidgetItemEntity
