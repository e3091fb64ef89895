/*
 * Exposes a duration, which IAiring reads as seconds, and reports whether a bookmark exists.
 */
package com.velnemex.ethanol.repository.auvio.data

interface IPlayableMedia {
    val duration: Int
    fun hasBookmark(): Boolean
}
