package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Read by CategoryEntityJsonAdapter: label is required.
 */
@JsonClass(generateAdapter = true)
data class CategoryEntity(
    val label: String
)
