/*
 * Moshi-parsed JSON entry with three non-null strings: label, iconKey and externalLink.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalsItemEntity(
    val label: String,
    val iconKey: String,
    val externalLink: String
)
