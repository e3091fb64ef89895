package com.velnemex.ethanol.repository.auvio.data

/**
 * Logo data class.
 */
data class Logo(
    val light: String? = null,
    val dark: String? = null,
)
