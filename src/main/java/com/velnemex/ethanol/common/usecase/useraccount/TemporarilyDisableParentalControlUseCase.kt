/*
 * Computes an expiry time a given number of hours from now and posts a copy of the current user,
 * with that time as its last field, to the shared current-user holder. Nothing is sent to a
 * repository; only the in-memory user is replaced.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import com.velnemex.gigya.entity.User

import java.time.ZonedDateTime
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Temporarily disables the parental control for the amount of time specified by the request.
 */
@Singleton
class TemporarilyDisableParentalControlUseCase @Inject constructor(
    private val appContainer: CommonSharedAppContainer,
    private val repositoryCollection: RepositoryCollection
) : UseCase<TemporarilyDisableParentalControlUseCase.Request, Unit>() {

    override suspend fun run(request: Request?) {
        // The parental control stays unlocked until now + durationInHours
        val now = ZonedDateTime.now()
        // The zoned time goes through an Instant into a java.util.Date, so 14:00 with
        // durationInHours 2 gives 16:00.
        val unlockedParentalControlExpirationDate =
            now.plusHours(request!!.durationInHours.toLong()).toInstant().let(Date::from)

        // Post the changes
        val user = appContainer.currentUser.value!!
        // Every field is copied from the current user except the last argument, which takes the
        // new expiry. A missing current user makes the !! above throw.
        val updatedUser = User(
            user.uid,
            user.email,
            user.isSocialLogin,
            user.firstName,
            user.lastName,
            user.address,
            user.city,
            user.zip,
            user.countryCode,
            user.phoneNumber,
            user.dateOfBirth,
            user.gender,
            user.photoUrl,
            user.thumbnailUrl,
            user.prefix,
            user.isBelgian,
            user.belgianVerifiedTimestamp,
            user.pinCode,
            user.parentalControl,
            unlockedParentalControlExpirationDate
        )
        appContainer.currentUser.postValue(updatedUser)
    }

    /**
     * Zero hours gives an expiry of now, and a negative value gives a time already past.
     */
    data class Request(val durationInHours: Int)

}
