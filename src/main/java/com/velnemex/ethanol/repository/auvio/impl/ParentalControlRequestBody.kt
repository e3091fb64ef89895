/*
 * Request body for parental-control calls, in which every field is an optional string defaulting
 * to null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParentalControlRequestBody(
  val pin: String? = null,
  val parentalControl: String? = null,
  val parentalControlDisabled: String? = null
)
