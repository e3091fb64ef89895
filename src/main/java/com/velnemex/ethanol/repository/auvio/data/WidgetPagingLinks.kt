/*
 * Paging link strings: first is always set, while last, prev and next may be null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class WidgetPagingLinks(
    val first: String,
    val last: String?,
    val prev: String?,
    val next: String?,
)
