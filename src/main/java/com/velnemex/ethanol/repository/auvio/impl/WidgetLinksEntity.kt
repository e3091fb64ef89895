/*
 * Holds the pagination links of a list: first is required, and last, prev and next may each be
 * null.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetLinksEntity(
    val first: String,
    val last: String?,
    val prev: String?,
    val next: String?,
)
