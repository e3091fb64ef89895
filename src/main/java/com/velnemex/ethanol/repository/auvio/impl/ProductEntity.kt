package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Read by ProductEntityJsonAdapter: id and label are required.
 */
@JsonClass(generateAdapter = true)
data class ProductEntity(
    val id: String,
    val label: String
)
