/*
 * Immutable paging values, where only last and totalCount may be null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class WidgetPagingInfo(
    val current: Int,
    val from: Int,
    val last: Int?,
    val path: String,
    val limit: Int,
    val to: Int,
    val totalCount: Int?,
)
