/*
 * Deletes the signed-in account through the repository. The request is ignored, and run returns
 * Unit, which satisfies the declared Any result.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RemoveAccountUseCase @Inject constructor(
        private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, Any>() {

    override suspend fun run(request: Unit?) {
        repositoryCollection.auvioRepository.removeAccount()
    }
}
