/*
 * Removes a resource from favorites by loading all favorites, finding the entry with its resource
 * type and id, and deleting that entry.
 */
package com.velnemex.ethanol.common.usecase.favorite

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.common.usecase.UseCaseScheduler
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoveFavoriteUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection,
    private val useCaseScheduler: UseCaseScheduler,
    private val getAllFavoritesUseCase: GetAllFavoritesUseCase
) : UseCase<RemoveFavoriteUseCase.Request, Unit>() {
    data class Request(val resource: IResource)

    override suspend fun run(request: Request?) {
        useCaseScheduler.executeAsync(getAllFavoritesUseCase)
            .find {
                // Only the first match is removed.
                it.resourceType == request?.resource?.resourceType &&
                        it.resourceId == request!!.resource.resourceId
            }?.let {
                // Deletion takes the favorite record's id, not the resource id, hence the lookup;
                // with no match, or a failed listing, nothing is removed.
                repositoryCollection
                    .auvioRepository
                    .removeFavorite(
                        resourceId = it.id,
                    )
            }
    }
}
