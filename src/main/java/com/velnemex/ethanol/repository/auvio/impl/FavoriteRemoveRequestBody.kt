/*
 * Pairs a resourceType string with a resourceId string, both required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteRemoveRequestBody(
  val resourceType: String,
  val resourceId: String
)
