/*
 * Passes an OTP id and SMS code to the repository for checking; it keeps no state and returns
 * nothing, so a rejected code shows only as an exception from the repository.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ValidatePortabilityCodeUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection,
) : UseCase<ValidatePortabilityCodeUseCase.Request, Unit>() {

    data class Request(
        val otpId: String,
        val smsCode: String,
    )

    override suspend fun run(request: Request?) {
        repositoryCollection.auvioRepository.validatePortabilityCode(
            otpId = request!!.otpId,
            smsCode = request.smsCode,
        )
    }
}
