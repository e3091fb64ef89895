/*
 * Finds the stored favorite for one resource, if any, by fetching the full favorites list through
 * the scheduler and matching on both resource id and type.
 */
package com.velnemex.ethanol.common.usecase.favorite

import com.velnemex.ethanol.common.usecase.UseCaseScheduler
import com.velnemex.ethanol.repository.auvio.data.FavoriteWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetFavoritesUseCase @Inject constructor(
    private val useCaseScheduler: UseCaseScheduler,
    private val getAllFavoritesUseCase: GetAllFavoritesUseCase
) : UseCase<GetFavoritesUseCase.Request, FavoriteWidgetItem?>() {
    data class Request(val resource: IResource)

    /**
     * Null means no match, which is also the result when listing failed and yielded an empty list.
     */
    override suspend fun run(request: Request?): FavoriteWidgetItem? =
        useCaseScheduler.executeAsync(getAllFavoritesUseCase)
            .filter {item ->
                item.resourceId == request?.resource?.resourceId &&
                        item.resourceType == request?.resource?.resourceType
            }
            .firstOrNull()
}
