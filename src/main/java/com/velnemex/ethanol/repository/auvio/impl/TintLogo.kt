/*
 * Holds a logo as two Moshi-parsed strings, one SVG, one PNG.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TintLogo(
    val svg: String,
    val png: String
)
