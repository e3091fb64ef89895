/*
 * Sends a new parental-control setting to the account repository, then republishes the signed-in
 * user with that setting. The current user is read from the shared app container, so a user must
 * already be cached before run is called, or the non-null assertion throws before any server call.
 * The server call runs before the cached user is rebuilt, so if it throws, currentUser keeps its
 * old value.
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
class UpdateParentalControlUseCase @Inject constructor(
    private val appContainer: CommonSharedAppContainer,
    private val repositoryCollection: RepositoryCollection,
) : UseCase<UpdateParentalControlUseCase.Request, Unit>() {

    data class Request(
        val parentalControl: String,
    )

    override suspend fun run(request: Request?) {
        /**
         * The PIN sent to the server comes from this cached user; the request carries only the
         * parental-control value.
         */
        val oldUser = appContainer.currentUser.value!!
        /**
         * Sent to the server and stored as parentalControlDisabledDate, so both hold the same
         * instant.
         */
        val updateTime = Date()
        /**
         * A null request fails here at request!!, after the current user has been read but before
         * anything is sent.
         */
        repositoryCollection.auvioRepository.updateParentalControl(
            pin = oldUser.pinCode,
            parentalControl = request!!.parentalControl,
            parentalControlDisabled = updateTime,
        )
        /**
         * Every field is copied from oldUser except parentalControl and
         * parentalControlDisabledDate, which take the request value and updateTime.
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
            pinCode = oldUser.pinCode,
            parentalControl = request.parentalControl,
            parentalControlDisabledDate = updateTime,
            prefix = oldUser.prefix,
        )
        /**
         * Observers of currentUser get the rebuilt user only after the server call has returned
         * without throwing.
         */
        appContainer.currentUser.postValue(newUser)
    }
}
