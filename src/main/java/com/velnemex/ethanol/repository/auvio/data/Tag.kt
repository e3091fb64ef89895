package com.velnemex.ethanol.repository.auvio.data

/**
 * A keyword tag of a content page.
 */
data class Tag(val name: String)
