/*
 * One legal entry made of a label, an icon key and an external link, all non-null strings.
 */
package com.velnemex.ethanol.repository.auvio.data

data class LegalsItem(
    val label: String,
    val iconKey: String,
    val externalLink: String
)
