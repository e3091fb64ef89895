package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Read by SettingsSmartAdsMetadataEntityJsonAdapter: networkId may be absent or null.
 */
@JsonClass(generateAdapter = true)
data class SettingsSmartAdsMetadataEntity(
    val networkId: String?
)
