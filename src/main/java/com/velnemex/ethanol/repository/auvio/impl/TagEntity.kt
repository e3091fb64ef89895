package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

/**
 * Read by TagEntityJsonAdapter: name is required.
 */
@JsonClass(generateAdapter = true)
data class TagEntity(
    val name: String
)
