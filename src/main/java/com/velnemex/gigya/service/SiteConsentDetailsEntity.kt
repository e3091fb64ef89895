/*
 * Site consent details; both parts are required, so parsing fails if either is absent.
 */
package com.velnemex.gigya.service

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SiteConsentDetailsEntity(
    val consentToDeletion: ConsentToDeletionEntity,
    @SerializedName("terms.siteTerms") @Json(name = "terms.siteTerms") val termsSiteTerms: SiteTermsEntity,
)
