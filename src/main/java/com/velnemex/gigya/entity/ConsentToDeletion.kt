/*
 * Deletion-consent settings whose fields are all non-null, with legal statements keyed by string.
 */
package com.velnemex.gigya.entity

data class ConsentToDeletion(
    val isActive: Boolean,
    val isMandatory: Boolean,
    val consentValutRetentionPeriod: Int,
    val writeAccess: String,
    val legalStatements: Map<String, LegalStatements>
)
