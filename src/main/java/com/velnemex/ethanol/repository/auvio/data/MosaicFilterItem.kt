package com.velnemex.ethanol.repository.auvio.data

/**
 * One choice of a mosaic page's period or category filter; [key] identifies it.
 */
data class MosaicFilterItem(val key: String, val label: String)
