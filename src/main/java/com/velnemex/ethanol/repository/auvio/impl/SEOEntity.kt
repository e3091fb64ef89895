/*
 * Holds three required strings, read and written by a generated Moshi adapter.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SEOEntity(
    val title: String,
    val description: String,
    val canonical: String
)
