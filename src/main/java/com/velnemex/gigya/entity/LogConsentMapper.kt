/*
 * Converts service consent entities into entity-layer value types through map extensions that call
 * one another. A consent maps each site detail, which maps its deletion consent and site terms.
 * Those in turn map legal statements, custom data and locales. Flags and counts are converted with
 * toBoolean and toInt, and only the consent time is parsed as a date.
 */
package com.velnemex.gigya.entity

import com.velnemex.gigya.service.ConsentEntity
import com.velnemex.gigya.service.ConsentToDeletionEntity
import com.velnemex.gigya.service.CustomDataItemEntity
import com.velnemex.gigya.service.LegalStatementsEntity
import com.velnemex.gigya.service.PreferencesEntity
import com.velnemex.gigya.service.SiteConsentDetailsEntity
import com.velnemex.gigya.service.SiteTermsEntity
import com.velnemex.gigya.service.UserConsentEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * The time is parsed as UTC with milliseconds and a literal Z. A null time becomes the current
 * Date, while the other null fields stay null. Each call builds its own formatter, so no formatter
 * is shared.
 */
fun ConsentEntity.map(): Consent = Consent(
    callId = callId,
    errorCode = errorCode?.toInt(),
    apiVersion = apiVersion?.toInt(),
    statusCode = statusCode?.toInt(),
    statusReason = statusReason,
    time = time?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(it) } ?: Date(),
    siteConsentDetails = siteConsentDetails?.mapValues { it.value.map() },
)

fun SiteConsentDetailsEntity.map(): SiteConsentDetails = SiteConsentDetails(
    consentToDeletion = consentToDeletion.map(),
    termsSiteTerms = termsSiteTerms.map(),
)

/**
 * Unlike SiteTermsEntity.map, no field is null-checked, so every result field is set.
 */
fun ConsentToDeletionEntity.map(): ConsentToDeletion = ConsentToDeletion(
    isActive = isActive.toBoolean(),
    isMandatory = isMandatory.toBoolean(),
    consentValutRetentionPeriod = consentVaultRetentionPeriod.toInt(),
    writeAccess = writeAccess,
    legalStatements = legalStatements.mapValues { it.value.map() },
)

fun LegalStatementsEntity.map(): LegalStatements = LegalStatements(
    purpose = purpose,
    documentUrl = documentUrl,
    currentDocDate = currentDocDate,
    minDocDate = minDocDate,
    docDate = docDate,
)

fun SiteTermsEntity.map(): SiteTerms = SiteTerms(
    isActive = isActive?.toBoolean(),
    isMandatory = isMandatory?.toBoolean(),
    customData = customData?.map { it.map() },
    consentValutRetentionPeriod = consentVaultRetentionPeriod?.toInt(),
    writeAccess = writeAccess,
    legalStatements = legalStatements?.mapValues { it.value.map() },
    locales = locales?.mapValues { it.value.map() },
)

fun CustomDataItemEntity.map(): CustomDataItem = CustomDataItem(
    key = key,
    value = value,
)

/**
 * Both the deletion consent and each terms value map to UserConsent, matching the field types of
 * Preferences.
 */
fun PreferencesEntity.map(): Preferences = Preferences(
    consentToDeletion = consentToDeletion?.map(),
    terms = terms?.mapValues { it.value.map() },
)

/**
 * Scalars pass through unchanged, and only custom data and locales are mapped.
 */
fun UserConsentEntity.map(): UserConsent = UserConsent(
    isConsentGranted = isConsentGranted,
    docDate = docDate,
    lang = lang,
    lastConsentModified = lastConsentModified,
    actionTimestamp = actionTimestamp,
    customData = customData?.map { it.map() },
    locales = locales?.mapValues { it.value.map() },
)
