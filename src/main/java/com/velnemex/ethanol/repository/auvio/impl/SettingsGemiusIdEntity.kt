/*
 * Moshi-parsed gemius ids; page, player and embed must all be non-null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsGemiusIdEntity(
    val page: String,
    val player: String,
    val embed: String
)
