/*
 * Converts an RTBFGigyaAccount into the app's User entity. The birth date is built only when all
 * three profile parts are present, and the parental-control-disabled string is parsed as a zoned
 * date-time. Missing account fields become nulls or fixed defaults instead of failing the
 * conversion.
 */
@file:JvmName("RTBFGigyaAccountKt")

package com.velnemex.gigya.service

import android.util.Log
import com.velnemex.gigya.entity.Gender
import com.velnemex.gigya.entity.User
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Date

fun RTBFGigyaAccount.toUser(): User {
    // The date of birth is null when the profile is null or any of day, month or year is null, but
    // LocalDate.of still throws for out-of-range values such as month 13.
    val dateOfBirth = profile?.let {
        val day = profile?.birthDay
        val month = profile?.birthMonth
        val year = profile?.birthYear
        if (listOf(day, month, year).any { it == null }) {
            null
        } else {
            // No need to worry about nullability here: we already checked that none of them
            // are null in the step above
            LocalDate.of(year!!, month!!, day!!)
        }
    }
    // A missing uid is passed on as an empty string.
    val userId = uid ?: ""
    return User(
        uid = userId,
        email = profile?.email,
        // Accounts from a social login provider (anything other than "site") are social logins
        isSocialLogin = loginProvider != null && loginProvider != "site",
        firstName = profile?.firstName,
        lastName = profile?.lastName,
        address = profile?.address,
        city = profile?.city,
        zip = profile?.zip,
        countryCode = profile?.country,
        phoneNumber = profile?.phones?.firstOrNull()?.number,
        dateOfBirth = dateOfBirth,
        gender = profile?.gender?.let { Gender.fromCode(it) },
        photoUrl = profile?.photoURL,
        thumbnailUrl = profile?.thumbnailURL,
        prefix = extraData?.prefix,
        isBelgian = extraData?.isBelgian ?: false,
        belgianVerifiedTimestamp = extraData?.belgianVerifiedTimestamp ?: -1L,
        pinCode = extraData?.pinCode,
        parentalControl = extraData?.parentalControl,
        parentalControlDisabledDate = extraData?.parentalControlDisabled?.let { dateString ->
            try {
                // ZonedDateTime.parse needs a full date-time with an offset or zone, so a bare
                // date string fails here and is caught below.
                Date.from(ZonedDateTime.parse(dateString).toInstant())
            } catch (e: Exception) {
                // A parse failure is logged and gives a null date, so the rest of the User is
                // still built.
                Log.w(TAG, "Error parsing date \"$dateString\"", e)
                null
            }
        },
    )
}

private const val TAG = "RTBFGigyaAccount"
