/*
 * Holds one LiveChannelImagesUrl for each of three sizes, large, medium and small, and all three
 * are required.
 */
package com.velnemex.ethanol.repository.auvio.data

data class LiveChannelImages(
    val large: LiveChannelImagesUrl,
    val medium: LiveChannelImagesUrl,
    val small: LiveChannelImagesUrl
)
