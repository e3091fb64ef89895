package com.velnemex.ethanol.repository.auvio.data

/**
 * The program that a media trailer promotes.
 */
data class Program(
    val title: String,
    val subtitle: String,
    val description: String,
)
