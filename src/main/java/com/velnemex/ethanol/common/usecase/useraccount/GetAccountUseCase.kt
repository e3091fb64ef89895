/*
 * Loads the signed-in account from the repository and returns it, or null if the repository gives
 * none. The request value is ignored.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.entity.User
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetAccountUseCase @Inject constructor(
        private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, User?>() {

    override suspend fun run(request: Unit?): User? = repositoryCollection.auvioRepository.getAccount()
}
