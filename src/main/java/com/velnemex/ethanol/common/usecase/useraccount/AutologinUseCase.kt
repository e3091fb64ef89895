/*
 * Restores a session from the user the repository has saved and returns that user, or null if the
 * repository gives none. The request is ignored.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.entity.User
import javax.inject.Inject

class AutologinUseCase @Inject constructor(
        private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, User?>() {

    override suspend fun run(request: Unit?): User? = repositoryCollection.auvioRepository.autoLoginWithSavedUser()

}
