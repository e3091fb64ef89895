/*
 * Holds the medias and programs ID string lists mapped by Moshi.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteDataResourceIdsResponseEntity(
    val medias: List<String>,
    val programs: List<String>
)
