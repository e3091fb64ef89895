/*
 * Pairs a title with an ordered list of LegalsItem entries; neither field may be null.
 */
package com.velnemex.ethanol.repository.auvio.data

data class Legals(
    val title: String,
    val items: List<LegalsItem>
)
