package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Read by MosaicCategoryFilterItemEntityJsonAdapter: id and label are required.
 */
@JsonClass(generateAdapter = true)
data class MosaicCategoryFilterItemEntity(
    val id: String,
    val label: String
)
