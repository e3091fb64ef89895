/*
 * Sends a new PIN through the same repository call that parental control uses, then republishes
 * the cached user with that PIN. Unlike the parental-control use case, the server is called before
 * the current user is read. With no cached user, the PIN is still sent, and the later assertion
 * then throws without updating the cache.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.entity.User
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UpdatePinCodeUseCase @Inject constructor(
    private val appContainer: CommonSharedAppContainer,
    private val repositoryCollection: RepositoryCollection,
) : UseCase<UpdatePinCodeUseCase.Request, Unit>() {

    data class Request(
        val pinCode: String,
    )

    override suspend fun run(request: Request?) {
        /**
         * One instant serves both the server call and parentalControlDisabledDate.
         */
        val updateTime = Date()
        // parentalControl is left at the repository's default
        repositoryCollection.auvioRepository.updateParentalControl(
            pin = request!!.pinCode,
            parentalControlDisabled = updateTime,
        )
        /**
         * If this is null, the server has already accepted the new PIN, but currentUser is left as
         * it was.
         */
        val oldUser = appContainer.currentUser.value!!
        /**
         * Only pinCode and parentalControlDisabledDate change, and parentalControl keeps the
         * cached value, not whatever the server applied.
         */
        val newUser = User(
            uid = oldUser.uid,
            email = oldUser.email,
            isSocialLogin = oldUser.isSocialLogin,
            firstName = oldUser.firstName,
            lastName = oldUser.lastName,
            address = oldUser.address,
            city = oldUser.city,
            zip = oldUser.zip,
            countryCode = oldUser.countryCode,
            phoneNumber = oldUser.phoneNumber,
            dateOfBirth = oldUser.dateOfBirth,
            gender = oldUser.gender,
            photoUrl = oldUser.photoUrl,
            thumbnailUrl = oldUser.thumbnailUrl,
            isBelgian = oldUser.isBelgian,
            belgianVerifiedTimestamp = oldUser.belgianVerifiedTimestamp,
            pinCode = request.pinCode,
            parentalControl = oldUser.parentalControl,
            parentalControlDisabledDate = updateTime,
            prefix = oldUser.prefix,
        )
        appContainer.currentUser.postValue(newUser)
    }
}
