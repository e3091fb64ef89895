/*
 * Pairs a widget filter's title with its field name; both are non-null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class WidgetFilter(val title: String, val field: String)
