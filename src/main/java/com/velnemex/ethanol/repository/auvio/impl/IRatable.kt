/*
 * Contract for entities exposing an optional rating string, possibly null.
 */
package com.velnemex.ethanol.repository.auvio.impl

interface IRatable {
    val rating: String?
}
