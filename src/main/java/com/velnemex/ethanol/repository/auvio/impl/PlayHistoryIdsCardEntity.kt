/*
 * Play-history entry holding a media id, an ongoing flag and the current offset. Moshi generates
 * its JSON adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayHistoryIdsCardEntity(
    public val mediaId: String,
    public val isOngoing: Boolean,
    public val currentOffset: Long
)
