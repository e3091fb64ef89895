/*
 * Fetches a widget by path and then flags its favorite items in place before returning it. Once
 * the widget loads, GetAllFavoritesUseCase runs through the scheduler, and each collection item's
 * resource is checked against that list. Only items implementing IFavorite get a flag. A widget
 * whose content is not a CollectionWidgetContent is returned unchanged.
 */
package com.velnemex.ethanol.common.usecase.data

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.common.usecase.UseCaseScheduler
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase
import com.velnemex.ethanol.repository.auvio.data.CollectionWidgetContent
import com.velnemex.ethanol.repository.auvio.data.IFavorite
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.Widget
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetWidgetUseCase
@Inject constructor(
    private val repositoryCollection: RepositoryCollection,
    private val useCaseScheduler: UseCaseScheduler,
    private val getAllFavoritesUseCase: GetAllFavoritesUseCase,
) : UseCase<GetWidgetUseCase.Request, Widget>() {
    override suspend fun run(request: Request?): Widget {
        // A null request or a null widgetPath throws a NullPointerException before the repository
        // is called.
        return repositoryCollection.auvioRepository
            .getWidget(
                request?.widgetPath!!
            ).also { widget ->
                val favorite = useCaseScheduler.executeAsync(getAllFavoritesUseCase)
                // Mark each favoritable item whose resource appears in the user's favorites
                (widget.content as? CollectionWidgetContent)?.items?.forEach { content ->
                    (content as? IFavorite)?.let { favoriteContent ->
                        favoriteContent.isFavorite =
                            (content as? IResource)?.let {
                                // A favorite matches only when both its resource type and its
                                // resource id are equal to the item's. An item that implements
                                // IFavorite but not IResource is set to false.
                                favorite.any { item ->
                                    item.resourceType == it.resourceType &&
                                        item.resourceId == it.resourceId
                                }
                            } ?: false
                    }
                }
            }
    }

    data class Request(
        val widgetPath: String,
        val type: String? = null,
    )
}
