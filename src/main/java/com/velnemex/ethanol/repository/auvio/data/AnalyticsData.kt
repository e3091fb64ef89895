/*
 * Groups optional analytics maps, one per service; each field is null when absent.
 */
package com.velnemex.ethanol.repository.auvio.data

data class AnalyticsData(
    val gemius: Map<String, Any>? = null,
    val gemiusPlayer: Map<String, Any>? = null,
    val chartbeat: Map<String, Any>? = null,
    val firebase: Map<String, Any>? = null,
    val aip: Map<String, Any>? = null
)
