/*
 * Moshi model of a login response, nesting a RedbeeUserProfile and keeping the expiry as a raw
 * string.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeeGigyaLoginResponseEntity(
    val accountId: String,
    val userId: String,
    val userProfile: RedbeeUserProfile,
    val sessionToken: String,
    val expirationDateTime: String,
)
