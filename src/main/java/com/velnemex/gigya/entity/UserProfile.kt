/*
 * Declares the nullable profile fields that user types share, and derives a display name from
 * them.
 */
package com.velnemex.gigya.entity

import java.time.LocalDate

interface UserProfile {
    val firstName: String?
    val lastName: String?
    val address: String?
    val city: String?
    val zip: String?
    val countryCode: String?
    val phoneNumber: String?
    val dateOfBirth: LocalDate?
    val gender: Gender?
}

/**
 * A null part prints as the word null, and the two parts are always joined by one space.
 */
val UserProfile.displayName: String
    get() = "$firstName $lastName"
