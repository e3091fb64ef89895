/*
 * Creates a parental-control PIN through the repository. Then it posts a copy of the shared
 * current user that carries that PIN, so anything reading currentUser sees the new value.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.entity.User
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CreatePinCodeUseCase @Inject constructor(
        private val appContainer: CommonSharedAppContainer,
        private val repositoryCollection: RepositoryCollection
) : UseCase<CreatePinCodeUseCase.Request?, Unit>() {


    data class Request(
            val pinCode: String
    )

    override suspend fun run(request: Request?) {
        /**
         * A null request throws here, before any call. This call runs first, so the PIN already
         * exists in the repository even if building the user copy below throws.
         */
        repositoryCollection.auvioRepository.createParentalControl(request!!.pinCode)

        /**
         * Throws if currentUser holds no user. The copy keeps every field unchanged except the
         * argument after belgianVerifiedTimestamp, which takes the new PIN.
         */
        val user = appContainer.currentUser.value!!.let {
            User(
                    it.uid,
                    it.email,
                    it.isSocialLogin,
                    it.firstName,
                    it.lastName,
                    it.address,
                    it.city,
                    it.zip,
                    it.countryCode,
                    it.phoneNumber,
                    it.dateOfBirth,
                    it.gender,
                    it.photoUrl,
                    it.thumbnailUrl,
                    it.prefix,
                    it.isBelgian,
                    it.belgianVerifiedTimestamp,
                    request.pinCode,
                    it.parentalControl,
                    it.parentalControlDisabledDate
            )
        }

        appContainer.currentUser.postValue(user)
    }
}
