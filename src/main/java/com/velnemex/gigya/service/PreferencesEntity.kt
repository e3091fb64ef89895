/*
 * @Keep shields this class from code shrinking; unlike its neighbours it has no generated Moshi
 * adapter.
 */
package com.velnemex.gigya.service

import androidx.annotation.Keep

@Keep
data class PreferencesEntity(
    val consentToDeletion: UserConsentEntity?,
    val terms: Map<String, UserConsentEntity>?
)
