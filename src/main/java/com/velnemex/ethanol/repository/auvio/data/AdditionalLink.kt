/*
 * Holds one extra link: its label, icon and path.
 */
package com.velnemex.ethanol.repository.auvio.data

data class AdditionalLink(
    val label: String,
    val icon: String,
    val path: String
)
