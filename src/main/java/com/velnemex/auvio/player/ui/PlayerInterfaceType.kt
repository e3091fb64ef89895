/*
 * Interface variants that EnigmaHelper posts to playerType from metadata.
 */
package com.velnemex.auvio.player.ui

enum class PlayerInterfaceType {
    NORMAL,
    LIVE,
    LIVE_PREMIUM,
    PREMIUM
}
