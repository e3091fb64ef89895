/*
 * Enumerates four portability states; their ordinals follow the declared order, with INACTIVE
 * first.
 */
package com.velnemex.ethanol.common.tools

enum class PortabilityState {
    INACTIVE,
    NOT_RESIDENT,
    EXPIRED,
    ACTIVE
}
