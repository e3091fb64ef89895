/*
 * Singleton playback states; a when over this sealed class needs no else branch.
 */
package com.velnemex.ethanol.common.ui.components

sealed class PlayerState {
    object Stopped : PlayerState()
    object Playing : PlayerState()
    object Pause : PlayerState()
    object Buffering : PlayerState()
    object Finish : PlayerState()
}
