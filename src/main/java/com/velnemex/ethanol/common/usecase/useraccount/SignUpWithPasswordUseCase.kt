package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.farkit.usecase.UseCase

import java.util.Date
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
        // A null birthday sends null day, month and year. Calendar months are zero-based, so the
        // month is sent shifted by one (1 to 12).
        val (birthDay, birthMonth, birthYear) = CommonTools.dateToDayMonthYear(request!!.birthday)
        repositoryCollection.auvioRepository.signUpWithPassword(
            request.email,
            request.password,
            request.firstname,
            request.lastname,
            birthDay,
            birthMonth?.plus(1),
            birthYear,
            request.location
        )
    }

    /**
     * All fields but the birthday are required strings.
     */
    data class Request(
        val email: String,
        val password: String,
        val firstname: String,
        val lastname: String,
        val birthday: Date?,
        val location: String
    )

}
