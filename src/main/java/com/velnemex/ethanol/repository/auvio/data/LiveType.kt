package com.velnemex.ethanol.repository.auvio.data

/**
 * Enumeration representing the types of live content.
 */
enum class LiveType {
    /**
     * Reordering entries changes their ordinal values and compareTo ordering.
     */
    Live,
    NextLive,
    NextLiveCountDown,
    PastEvent, // Past live
    UnavailableContent, // Unavailable content
}
