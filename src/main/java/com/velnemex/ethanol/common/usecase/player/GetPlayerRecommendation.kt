/*
 * Returns recommended widget items for the content being played. Only MEDIA and LIVE have a
 * repository lookup. PODCAST, RADIO, NONE and a null request all give an empty list.
 */
package com.velnemex.ethanol.common.usecase.player

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject

class GetPlayerRecommendation @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<GetPlayerRecommendation.Request, List<IWidgetItem>>() {

    data class Request(
        val id: String,
        val type: ContentPlaybackType
    )

    override suspend fun run(request: Request?): List<IWidgetItem> {
        /**
         * The result type is a non-null list, so kinds with no lookup return emptyList() instead
         * of null.
         */
        return when (request?.type) {
            ContentPlaybackType.MEDIA -> repositoryCollection.auvioRepository.getPlaybackMediaReco(request.id)
            ContentPlaybackType.LIVE -> repositoryCollection.auvioRepository.getPlaybackLiveReco(request.id)
            else -> emptyList()
        }
    }
}
