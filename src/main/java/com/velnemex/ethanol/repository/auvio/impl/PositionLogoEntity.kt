/*
 * Holds a logo position as two required string coordinates, x and y, for JSON.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PositionLogoEntity(
    val x: String,
    val y: String
)
