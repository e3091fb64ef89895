package com.velnemex.ethanol.repository.auvio.data

/**
 * The address of one size of a live channel's image.
 */
data class LiveChannelImagesUrl(val url: String)
