package com.velnemex.ethanol.repository.auvio.impl.apis

import com.velnemex.ethanol.repository.auvio.data.LiveChannelMetadata
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * channelKey is URL-encoded as a single path segment, so a "/" in it becomes %2F, and ".json" is
 * appended after it.
 */
internal interface StreamABCAPI {
    /**
     * Get a list of metadata for a given radio
     *
     * @param channelKey the id
     */
    @GET("metadata/channel/{channelKey}.json")
    suspend fun getRadioLiveMetadata(
        @Path("channelKey") channelKey: String
    ): LiveChannelMetadata
}
