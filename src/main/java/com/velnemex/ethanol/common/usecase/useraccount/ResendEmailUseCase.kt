/*
 * Asks the repository to resend the account email and returns once that call completes. The
 * request is ignored, and failures are not caught here.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ResendEmailUseCase @Inject constructor(
        private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, Unit>() {

    override suspend fun run(request: Unit?) {
        repositoryCollection.auvioRepository.resendEmail()
    }
}
