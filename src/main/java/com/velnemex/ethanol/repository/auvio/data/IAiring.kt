/*
 * Gives playable media a start date. The end date defaults to start plus duration, with duration
 * read as seconds.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date

interface IAiring : IPlayableMedia {
    val start: Date
    /**
     * Example: a start of 10:00:00 with a duration of 90 gives an end of 10:01:30.
     */
    val end: Date
        get() = Date(start.time + duration * 1000)
}
