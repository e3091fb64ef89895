/*
 * Holds the settings for one consent item; every field is nullable, so any of them may be absent.
 */
package com.velnemex.gigya.entity

data class SiteTerms(
    val isActive: Boolean?,
    val isMandatory: Boolean?,
    val customData: List<CustomDataItem>?,
    val consentValutRetentionPeriod: Int?,
    val writeAccess: String?,
    val legalStatements: Map<String, LegalStatements>?,
    val locales:  Map<String, LegalStatements>?
)
