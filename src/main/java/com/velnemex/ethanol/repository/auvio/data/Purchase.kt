/*
 * Models a purchase with an active flag and an availability date window.
 */
package com.velnemex.ethanol.repository.auvio.data

import java.util.Date

data class Purchase(
        val id: String,
        val availableFrom: Date,
        val availableTo: Date,
        val active: Boolean,
) {

    /**
     * Re-evaluated against the current time on each read, and both window bounds are exclusive.
     */
    val available: Boolean
        get() = active && availableFrom.before(Date()) && availableTo.after(Date())

}
