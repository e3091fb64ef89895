/*
 * Groups the main menu, the kids menu read from the "menu-kids" key, copywriting text and global
 * metadata, and all four are required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsDataEntity(
    val menu: SettingsDataMenuEntity,
    @Json(name = "menu-kids") val menuKids: SettingsDataMenuEntity,
    val copywriting: CopywritingEntity,
    val globalMeta: SettingsGlobalMetadataEntity
)
