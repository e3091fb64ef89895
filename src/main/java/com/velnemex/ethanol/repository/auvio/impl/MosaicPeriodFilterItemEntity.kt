package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Read by MosaicPeriodFilterItemEntityJsonAdapter: key and label are required.
 */
@JsonClass(generateAdapter = true)
data class MosaicPeriodFilterItemEntity(
    val key: String,
    val label: String
)
