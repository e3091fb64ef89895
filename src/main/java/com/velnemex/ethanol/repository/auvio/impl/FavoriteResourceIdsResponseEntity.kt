package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * @property data favorite resource IDs grouped by type
 */
@JsonClass(generateAdapter = true)
data class FavoriteResourceIdsResponseEntity(
    val status: String,
    val data: FavoriteDataResourceIdsResponseEntity
)
