/*
 * Site terms settings where every field is nullable, so absent keys give null; legal statements
 * and locales share one entry type keyed by string.
 */
package com.velnemex.gigya.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SiteTermsEntity(
    val isActive: String?,
    val isMandatory: String?,
    val customData: List<CustomDataItemEntity>?,
    val consentVaultRetentionPeriod: String?,
    val writeAccess: String?,
    val legalStatements: Map<String, LegalStatementsEntity>?,
    val locales: Map<String, LegalStatementsEntity>?,
    val isConsentGranted: Boolean?
)
