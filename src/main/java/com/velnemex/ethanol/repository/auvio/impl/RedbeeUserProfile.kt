/*
 * User identity nested in RedbeeGigyaLoginResponseEntity, where the JSON key username is read into
 * userName.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedbeeUserProfile(
    @Json(name = "username") val userName: String,
    val userId: String,
)
