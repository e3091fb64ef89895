package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Read by GeolocEntityJsonAdapter: key and label are required.
 */
@JsonClass(generateAdapter = true)
data class GeolocEntity(
    val key: String,
    val label: String
)
