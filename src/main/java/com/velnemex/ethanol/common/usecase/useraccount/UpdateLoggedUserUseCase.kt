package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.usecase.UseCaseCache
import com.velnemex.ethanol.common.usecase.UseCaseScheduler
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.entity.User

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Called upon login. Posts the new user and synchronises the user's favorites.
 */
@Singleton
class UpdateLoggedUserUseCase @Inject constructor(
    private val appContainer: CommonSharedAppContainer,
    private val useCaseCache: UseCaseCache,
    private val useCaseScheduler: UseCaseScheduler,
    private val getAllFavoritesUseCase: GetAllFavoritesUseCase
) : UseCase<UpdateLoggedUserUseCase.Request, User?>() {

    /**
     * Serialises concurrent calls so that the compare-and-post runs as one step.
     */
    private val mutex = Mutex()

    override suspend fun run(request: Request?): User? {
        return mutex.withLock {
            // Compares by uid only. A same-uid update changes nothing. A null request or user
            // against a logged-in user posts null. Both null does nothing.
            if (appContainer.currentUser.value?.uid != request?.user?.uid) {
                // A new user is logged in:
                appContainer.currentUser.postValue(request?.user)

                // Invalidate the cached favorites:
                useCaseCache.invalidate(GetAllFavoritesUseCase::class.java)

                // Synchronize the favorites:
                useCaseScheduler.executeAsync(getAllFavoritesUseCase)

                // Notify the kids mode helper of the login:
                appContainer.kidsModeHelper.onUserLogged()

                return@withLock request?.user
            }
            appContainer.currentUser.value
        }
    }

    /**
     * A null user here means nobody is logged in.
     */
    data class Request(val user: User?)

}
