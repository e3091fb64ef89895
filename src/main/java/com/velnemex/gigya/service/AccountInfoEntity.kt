/*
 * A Moshi-generated adapter reads account preferences as a map from string keys to terms entities.
 */
package com.velnemex.gigya.service

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountInfoEntity(
    val preferences: Map<String, SiteTermsEntity>
)
