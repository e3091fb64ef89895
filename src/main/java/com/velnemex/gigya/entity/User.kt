/*
 * Holds one user account record: nine nullable profile fields that implement UserProfile, plus
 * uid, email, a social-login flag, photo URLs, Belgian verification, a pin code and
 * parental-control data.
 */
package com.velnemex.gigya.entity

import java.time.LocalDate
import java.util.Date

/**
 * As a data class, equals, hashCode, toString and copy cover every constructor field.
 */
data class User(
    val uid: String,
    val email: String?,
    val isSocialLogin: Boolean,
    override val firstName: String?,
    override val lastName: String?,
    override val address: String?,
    override val city: String?,
    override val zip: String?,
    override val countryCode: String?,
    override val phoneNumber: String?,
    override val dateOfBirth: LocalDate?,
    override val gender: Gender?,
    val photoUrl: String?,
    val thumbnailUrl: String?,
    val prefix: String?,
    val isBelgian: Boolean,
    val belgianVerifiedTimestamp: Long?,
    val pinCode: String?,
    val parentalControl: String?,
    val parentalControlDisabledDate: Date?
) : UserProfile
