/*
 * Parses a consent response; its status fields are optional strings, while the map of site details
 * keyed by string is required.
 */
package com.velnemex.gigya.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentEntity(
    val callId: String?,
    val errorCode: String?,
    val apiVersion: String?,
    val statusCode: String?,
    val statusReason: String?,
    val time: String?,
    val siteConsentDetails: Map<String, SiteTermsEntity>
)
