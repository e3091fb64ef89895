/*
 * Adds an availability window to airings and uses the current time to decide whether the replay
 * can still be watched, and for how long.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.time.Duration
import java.util.Date

interface IReplay : IAiring {
    val availableFrom: Date
    val availableTo: Date
    val remainingDuration: Duration
        get() {
            // Starts at zero so that an expired replay reports no remaining time instead of a
            // negative duration.
            var duration = Duration.ofMillis(0)
            if (this.isAvailable) {
                val now = Date()
                // Example: if availableTo is one hour after now, the result is a Duration of
                // 3,600,000 ms.
                duration = Duration.ofMillis(this.availableTo.time - now.time)
            }
            return duration
        }
    val isAvailable: Boolean
        get() = this.availableTo > Date()
}
