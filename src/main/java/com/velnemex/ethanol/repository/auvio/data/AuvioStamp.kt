/*
 * Holds a stamp's label text and its background color string.
 */
package com.velnemex.ethanol.repository.auvio.data

data class AuvioStamp(
    val label: String,
    val backgroundColor: String
)
