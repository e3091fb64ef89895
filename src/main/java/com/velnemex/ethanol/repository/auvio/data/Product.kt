package com.velnemex.ethanol.repository.auvio.data

/**
 * A premium product that gives access to a content.
 */
data class Product(val id: String, val label: String)
