/*
 * Legal-statement details where every field is nullable, so absent keys parse to null instead of
 * failing.
 */
package com.velnemex.gigya.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalStatementsEntity(
    val purpose: String?,
    val documentUrl: String?,
    val currentDocDate: String?,
    val minDocDate: String?,
    val docDate: String?
)
