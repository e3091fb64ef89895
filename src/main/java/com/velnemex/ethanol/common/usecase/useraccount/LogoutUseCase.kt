/*
 * Signs the user out in three steps: it clears the shared current user, drops cached results of
 * the favorites use case, and then tells the repository to log out.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.common.usecase.UseCaseCache
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LogoutUseCase @Inject constructor(
        private val appContainer: CommonSharedAppContainer,
        private val repositoryCollection: RepositoryCollection,
        private val useCaseCache: UseCaseCache

) : UseCase<Unit, Unit>() {

    override suspend fun run(request: Unit?) {
        // Local state is cleared before the repository call. So the app shows no user and no
        // cached favorites even if the remote logout throws.
        appContainer.currentUser.postValue(null)
        useCaseCache.invalidate(GetAllFavoritesUseCase::class.java)
        repositoryCollection.auvioRepository.logout()
    }

}
