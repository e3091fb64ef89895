/*
 * Adds a schedule window to airings and uses the current time to decide whether the airing is
 * upcoming or live now.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date

interface ILive : IAiring {
    val scheduleAt: Date
    val scheduleTo: Date

    val isFuture: Boolean
        get() = scheduleAt > Date()
    val isCurrentlyLive: Boolean
        get() {
            val now = Date()
            // Both bounds are inclusive, so the exact scheduleAt and scheduleTo instants count as
            // live.
            return now <= scheduleTo && now >= scheduleAt
        }
}
