/*
 * Lifecycle states a live socket reports; AuvioWebSocket starts in CLOSE.
 */
package com.velnemex.ethanol.repository.auvio

enum class SocketStatus {
    OPEN,
    FAILED,
    CLOSING,
    CLOSE
}
