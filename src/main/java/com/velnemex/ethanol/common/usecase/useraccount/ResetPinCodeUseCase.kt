/*
 * Removes parental control through the repository, then waits for the account to come back with a
 * pin code and publishes that account as the shared current user.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import kotlinx.coroutines.delay
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ResetPinCodeUseCase @Inject constructor(
    private val appContainer: CommonSharedAppContainer,
    private val repositoryCollection: RepositoryCollection,
) : UseCase<Unit, Unit>() {
    override suspend fun run(request: Unit?) {
        repositoryCollection.auvioRepository.deleteParentalControl()
        // Poll the account every second until a new pin code is available
        do {
            delay(1_000L)
            val user = repositoryCollection.auvioRepository.getAccount()
            // A null account and an account without a pin both count as not ready, so the loop
            // only ends on a pin, a thrown error or cancellation.
            if (user?.pinCode != null) {
                appContainer.currentUser.postValue(user)
                return
            }
        } while (true)
    }
}
