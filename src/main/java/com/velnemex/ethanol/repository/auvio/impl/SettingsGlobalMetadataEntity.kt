/*
 * Bundles gemius, smartAds and chartbeat metadata; parsing fails if any of the three is missing.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsGlobalMetadataEntity(
    val gemius: SettingsGemiusMetadataEntity,
    val smartAds: SettingsSmartAdsMetadataEntity,
    val chartbeat: SettingsChartBeatMetadataEntity
)
