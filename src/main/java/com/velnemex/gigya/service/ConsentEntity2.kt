/*
 * Has the same fields as ConsentEntity; Moshi's generated adapter fails when the non-null
 * siteConsentDetails map is missing.
 */
package com.velnemex.gigya.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsentEntity2(
    val callId: String?,
    val errorCode: String?,
    val apiVersion: String?,
    val statusCode: String?,
    val statusReason: String?,
    val time: String?,
    val siteConsentDetails: Map<String, SiteTermsEntity>
)
