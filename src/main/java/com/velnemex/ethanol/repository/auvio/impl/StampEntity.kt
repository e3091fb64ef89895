/*
 * A label with its background colour, both required when Moshi parses it.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StampEntity(
    val label: String,
    val backgroundColor: String
)
