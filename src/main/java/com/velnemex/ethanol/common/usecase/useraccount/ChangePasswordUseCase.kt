/*
 * Sends the current and new password to the repository to change the password. Returns nothing
 * once the call completes.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChangePasswordUseCase @Inject constructor(
        private val appContainer: CommonSharedAppContainer,
        private val repositoryCollection: RepositoryCollection
) : UseCase<ChangePasswordUseCase.Request?, Unit>() {

    class Request(
            val currentPassword: String,
            val newPassword: String
    )

    override suspend fun run(request: Request?) {
        /**
         * A null request sends an empty string for both passwords instead of failing before the
         * call.
         */
        repositoryCollection.auvioRepository.changePassword(request?.currentPassword ?: "", request?.newPassword ?: "")
    }
}
