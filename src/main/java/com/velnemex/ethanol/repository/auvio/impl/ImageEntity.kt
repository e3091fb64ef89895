/*
 * Holds five non-null string fields read from JSON by a Moshi-generated adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageEntity(
    val xs: String,
    val s: String,
    val m: String,
    val l: String,
    val xl: String
)
