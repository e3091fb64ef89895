/*
 * Adds a resource to favorites by passing its type and id to the Auvio repository and returning
 * the resulting favorite item; repository errors are not caught here.
 */
package com.velnemex.ethanol.common.usecase.favorite

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.FavoriteWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddFavoriteUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<AddFavoriteUseCase.Request, FavoriteWidgetItem>() {
    data class Request(val resource: IResource)

    /**
     * A null request throws at the !! before any repository call.
     */
    override suspend fun run(request: Request?): FavoriteWidgetItem =
        repositoryCollection
            .auvioRepository
            .addFavorite(
                type = request!!.resource.resourceType,
                resourceId = request.resource.resourceId
            )
}
