/*
 * Consent-to-deletion settings read by a generated Moshi adapter; every field is non-null, so a
 * missing key fails parsing.
 */
package com.velnemex.gigya.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentToDeletionEntity(
    val isActive: String,
    val isMandatory: String,
    val consentVaultRetentionPeriod: String,
    val writeAccess: String,
    val legalStatements: Map<String, LegalStatementsEntity>
)
