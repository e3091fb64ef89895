/*
 * Records one user's consent decision; only the granted flag is required, and all timestamps stay
 * plain strings.
 */
package com.velnemex.gigya.entity

data class UserConsent(
    val isConsentGranted: Boolean,
    val docDate : String?,
    val lang : String?,
    val lastConsentModified: String?,
    val actionTimestamp: String?,
    val customData: List<CustomDataItem>?,
    val locales: Map<String, LegalStatements>?
)
