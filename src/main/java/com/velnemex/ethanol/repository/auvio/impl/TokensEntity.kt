/*
 * Moshi maps the snake_case keys of a token JSON object onto camelCase fields, all four
 * non-nullable.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokensEntity(
    @Json(name = "token_type") val tokenType: String,
    @Json(name = "expires_in") val expiresIn: Long,
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String
)
