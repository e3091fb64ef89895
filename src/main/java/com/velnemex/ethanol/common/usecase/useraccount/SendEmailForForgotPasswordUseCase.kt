/*
 * Passes the email address from a forgot-password request to the repository, which sends the
 * email; nothing is returned.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SendEmailForForgotPasswordUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection,
) : UseCase<SendEmailForForgotPasswordUseCase.Request, Unit>() {
    data class Request(val email: String)

    override suspend fun run(request: Request?) {
        /**
         * A null request throws a NullPointerException here, before the repository is called.
         */
        repositoryCollection.auvioRepository.sendEmailForForgotPassword(request!!.email)
    }
}
