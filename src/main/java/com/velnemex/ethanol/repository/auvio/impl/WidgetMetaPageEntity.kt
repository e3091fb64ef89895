/*
 * Moshi JSON model of paging metadata; only last and totalCount may be absent from the payload.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WidgetMetaPageEntity(
        val current: Int,
        val from: Int,
        val last: Int?,
        val path: String,
        val limit: Int,
        val to: Int,
        val totalCount: Int?
)
