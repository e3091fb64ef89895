/*
 * User preferences: an optional deletion consent and optional terms consents keyed by string.
 */
package com.velnemex.gigya.entity

data class Preferences(
    val consentToDeletion: UserConsent?,
    val terms: Map<String, UserConsent>?
)
