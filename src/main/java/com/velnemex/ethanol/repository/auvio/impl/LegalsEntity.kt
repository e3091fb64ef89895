/*
 * Moshi-parsed JSON holding a title and its list of LegalsItemEntity entries.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalsEntity(
    val title: String,
    val items: List<LegalsItemEntity>
)
