/*
 * Link parsed from JSON by a Moshi-generated adapter; every field is required.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdditionalLinkEntity(
    val label: String,
    val icon: String,
    val path: String,
)
