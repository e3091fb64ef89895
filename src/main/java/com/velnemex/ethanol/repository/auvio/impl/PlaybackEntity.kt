package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Entity class for Playback.
 */
@JsonClass(generateAdapter = true)
data class PlaybackEntity(
    override val status: Int,
    override val meta: MetadataEntity?,
    override val data: PlaybackDetailEntity
) : IBFFResponse<PlaybackDetailEntity>
