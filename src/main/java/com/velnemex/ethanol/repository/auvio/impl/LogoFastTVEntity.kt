/*
 * Holds a logo's url, size strings and placement, mapped by LogoFastTVEntityJsonAdapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogoFastTVEntity(
    val url: String,
    val width: String,
    val height: String,
    val position: PositionLogoEntity,
)
