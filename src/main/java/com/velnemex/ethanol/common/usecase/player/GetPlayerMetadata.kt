/*
 * Picks the repository lookup by playback kind. MEDIA and PODCAST share getPlaybackMedia, LIVE
 * uses getPlaybackLive, and RADIO uses getLiveRadioMetadata.
 */
package com.velnemex.ethanol.common.usecase.player

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject

class GetPlayerMetadata @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<GetPlayerMetadata.Request, PlaybackMedia?>() {

    data class Request(
        val id: String,
        val type: ContentPlaybackType
    )

    override suspend fun run(request: Request?): PlaybackMedia? {
        /**
         * A null request or a NONE type returns null without calling the repository. Exceptions
         * from the repository reach the caller because nothing here catches them.
         */
        return when (request?.type) {
            // request is smart-cast to non-null here, because its type matched a non-null
            // constant.
            ContentPlaybackType.MEDIA, ContentPlaybackType.PODCAST -> repositoryCollection.auvioRepository.getPlaybackMedia(request.id)
            ContentPlaybackType.LIVE -> repositoryCollection.auvioRepository.getPlaybackLive(request.id)
            ContentPlaybackType.RADIO -> repositoryCollection.auvioRepository.getLiveRadioMetadata(request.id)
            else -> null
        }
    }
}
