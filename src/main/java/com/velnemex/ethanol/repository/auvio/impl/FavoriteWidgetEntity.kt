/*
 * Favorites list item; resource may be null, but id is required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteWidgetEntity(
    override val id: String,
    val resource: BaseFavoriteResourceEntity?
) : IWidgetItemEntity
