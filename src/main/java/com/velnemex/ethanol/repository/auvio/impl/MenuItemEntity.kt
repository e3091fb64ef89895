/*
 * Holds one menu entry read from JSON; every field has a default, so a missing key gives an empty
 * string or zero.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuItemEntity(
    val id: String = "",
    val type: String = "",
    val label: String = "",
    val path: String = "",
    val slug: String = "",
    val logo: String = "",
    val iconKey: String = "",
    val position: Int = 0,
)
