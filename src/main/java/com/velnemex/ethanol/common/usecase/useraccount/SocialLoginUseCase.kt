/*
 * Runs a social login for the network named in the request through the auvio repository and
 * returns the User it yields, which may be null.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.SocialNetwork
import com.velnemex.gigya.entity.User

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Tries a social login with the given social network.
 */
@Singleton
class SocialLoginUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<SocialLoginUseCase.Request, User?>() {

    @Throws(InterruptedException::class)
    override suspend fun run(request: Request?): User? {
        // The request is required: a null request makes the !! throw before the repository is
        // called.
        return repositoryCollection.auvioRepository.socialLogin(request!!.socialNetwork)
    }

    data class Request(val socialNetwork: SocialNetwork)

}
