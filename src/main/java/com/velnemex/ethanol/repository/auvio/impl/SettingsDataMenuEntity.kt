/*
 * Holds menu item lists plus legals, where only primary is required and the others may be null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsDataMenuEntity(
    val primary: List<MenuItemEntity>,
    val help: List<MenuItemEntity>?,
    val footer: List<MenuItemEntity>?,
    val legals: LegalsEntity?
)
