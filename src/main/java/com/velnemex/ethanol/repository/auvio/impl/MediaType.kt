/*
 * Closed set of four singleton media kinds, so an exhaustive when over MediaType needs no else
 * branch.
 */
package com.velnemex.ethanol.repository.auvio.impl

sealed class MediaType {

    object Replay : MediaType()
    object Live : MediaType()
    object Podcast : MediaType()
    object Unknown : MediaType()
}
