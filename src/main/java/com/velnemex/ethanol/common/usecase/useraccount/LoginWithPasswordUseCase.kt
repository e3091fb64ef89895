/*
 * Signs in with an email and password and returns the user the repository yields, which may be
 * null. The request type is non-null in the generic, but run still receives it as nullable.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.entity.User
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginWithPasswordUseCase @Inject constructor(
        private val repositoryCollection: RepositoryCollection
) : UseCase<LoginWithPasswordUseCase.Request, User?>() {

    data class Request(val email: String, val password: String)

    /**
     * A null request throws before any repository call. Email and password are passed unchanged.
     */
    override suspend fun run(request: Request?): User? = repositoryCollection.auvioRepository.loginWithPassword(
            request!!.email,
            request.password
    )

}
