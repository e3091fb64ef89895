/*
 * Holds a single image URL, with its adapter generated by Moshi.
 */
package com.velnemex.ethanol.repository.auvio.impl

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveChannelImagesUrlEntity(val url: String)
