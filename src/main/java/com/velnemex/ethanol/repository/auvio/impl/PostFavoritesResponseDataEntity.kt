/*
 * Holds id, createdAt and updatedAt as raw strings; decoding requires all three.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostFavoritesResponseDataEntity(
    val id: String,
    val createdAt: String,
    val updatedAt: String
)
