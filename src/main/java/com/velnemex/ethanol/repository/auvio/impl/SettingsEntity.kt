/*
 * Wraps the required settings data with a status number and nullable title, detail and code
 * strings.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsEntity(
    val status: Int,
    val title: String?,
    val detail: String?,
    val code: String?,
    val data: SettingsDataEntity
)
