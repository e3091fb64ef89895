/*
 * Request body carrying four required strings; userAgent travels under the JSON key user-Agent.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerEventBody(
    val userId: String,
    @Json(name = "user-Agent")
    val userAgent: String,
    val eventType: String,
    val redbeeToken: String
)
