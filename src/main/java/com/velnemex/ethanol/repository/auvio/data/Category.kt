package com.velnemex.ethanol.repository.auvio.data

/**
 * The editorial category of a content page, by its label.
 */
data class Category(val label: String)
