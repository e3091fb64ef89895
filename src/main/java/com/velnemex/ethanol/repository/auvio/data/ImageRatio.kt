/*
 * Holds a width and a height, each defaulting to -1 when not given.
 */
package com.velnemex.ethanol.repository.auvio.data

data class ImageRatio(val width: Int = -1, val height: Int = -1)
