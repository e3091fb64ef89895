/*
 * Login response holding a sessionToken and its expirationDateTime, both required; the expiry
 * stays a raw string.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeeAnonymousLoginResponseEntity(
    val sessionToken: String,
    val expirationDateTime: String
)
