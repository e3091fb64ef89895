package com.velnemex.gigya.service

import androidx.annotation.Keep

/**
 * One consent of the user's preferences, as the mappers read it; kept from shrinking like
 * PreferencesEntity.
 */
@Keep
data class UserConsentEntity(
    val isConsentGranted: Boolean,
    val docDate: String?,
    val lang: String?,
    val lastConsentModified: String?,
    val actionTimestamp: String?,
    val customData: List<CustomDataItemEntity>?,
    val locales: Map<String, LegalStatementsEntity>?
)
