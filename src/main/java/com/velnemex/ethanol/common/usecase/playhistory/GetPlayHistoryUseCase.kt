/*
 * Fetches the play-history widget for a resource. The resource's id goes into one of two slots of
 * the repository call, depending on whether the resource type is "MEDIA".
 */
package com.velnemex.ethanol.common.usecase.playhistory

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.Widget
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetPlayHistoryUseCase @Inject constructor(
        private val repositoryCollection: RepositoryCollection
) : UseCase<GetPlayHistoryUseCase.Request, Widget>() {


    data class Request(
            val resource: IResource? = null,
            val isOngoing: Boolean
    )

    override suspend fun run(request: Request?): Widget {

        /**
         * A "MEDIA" resource with id X calls getPlayHistory(null, X, isOngoing). Any other
         * resource puts its id first. A null request yields (null, null, true).
         */
        return if (request?.resource?.resourceType == "MEDIA") {
            repositoryCollection.auvioRepository.getPlayHistory(null, request.resource?.resourceId, request.isOngoing)
        } else {
            repositoryCollection.auvioRepository.getPlayHistory(request?.resource?.resourceId, null,
                    request?.isOngoing ?: true)
        }
    }


}
