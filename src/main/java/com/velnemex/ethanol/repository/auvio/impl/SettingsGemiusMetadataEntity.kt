/*
 * Wraps the gemius ids; a missing or null id fails Moshi parsing.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsGemiusMetadataEntity(
    val id: SettingsGemiusIdEntity
)
