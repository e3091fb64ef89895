package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Signs up the user with email and password.
 */
@Singleton
class SignUpWithPasswordUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<SignUpWithPasswordUseCase.Request, Unit>() {

    /**
     * A null request throws NullPointerException at the `!!`, before the repository is called.
     */
    @Throws(InterruptedException::class)
    override suspend fun run(request: Request?) {
        // The birth day, month and year may each be null and are forwarded unchanged.
        repositoryCollection.auvioRepository.signUpWithPassword(
            request!!.email,
            request.password,
            request.firstname,
            request.lastname,
            request.birthDay,
            request.birthMonth,
            request.birthYear,
            request.location
        )
    }

    /**
     * All fields but the birth date parts are required strings.
     */
    data class Request(
        val email: String,
        val password: String,
        val firstname: String,
        val lastname: String,
        val birthDay: Int?,
        val birthMonth: Int?,
        val birthYear: Int?,
        val location: String
    )

}
