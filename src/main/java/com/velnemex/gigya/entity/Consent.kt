/*
 * Consent response holding status fields, a response time and site terms keyed by string.
 */
package com.velnemex.gigya.entity

import java.util.Date

data class Consent(
    val callId: String?,
    val errorCode: Int?,
    val apiVersion: Int?,
    val statusCode: Int?,
    val statusReason: String?,
    val time: Date?,
    val siteConsentDetails: Map<String, SiteTerms>?
)
