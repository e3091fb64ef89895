/*
 * Favorites response: status and data are required, links may be absent.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoritesResponseEntity(
    val status: String,
    val links: WidgetLinksEntity?,
    val data: List<FavoriteWidgetEntity>
)
