/*
 * Pairs a status string with its data payload; decoding fails if either is missing.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostFavoritesResponseEntity(
    val status: String,
    val data: PostFavoritesResponseDataEntity
)
