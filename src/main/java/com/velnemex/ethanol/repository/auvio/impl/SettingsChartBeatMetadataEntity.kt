/*
 * Carries an account identifier and a site identifier, decoded by Moshi.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsChartBeatMetadataEntity(
    val accountId: String,
    val siteId: String
)
