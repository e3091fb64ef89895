package com.velnemex.ethanol.common.usecase.favorite

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.FavoriteWidgetItem
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetAllFavoritesUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, List<FavoriteWidgetItem>>() {
    /**
     * Lists program favorites first, then media favorites. Any exception from either call returns
     * an empty list, dropping the program results even if only the media call failed.
     */
    override suspend fun run(request: Unit?): List<FavoriteWidgetItem> = try {
        repositoryCollection
            .auvioRepository
            .getFavorites(
                type = "program"
            ) + repositoryCollection
            .auvioRepository
            .getFavorites(
                type = "media"
            )
    } catch (e: Exception) {
        listOf()
    }
}
