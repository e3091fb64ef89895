/*
 * A play-history response: a status code plus its card list, decoded by
 * PlayHistoryIdsResponseEntityJsonAdapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayHistoryIdsResponseEntity(
    val status: Int,
    val data: List<PlayHistoryIdsCardEntity>,
)
