/*
 * A callback that takes one Float, ignores it and returns Unit.
 */
package com.velnemex.auvio.player.ui

object PlayerTVComposeViewProgressBarFloat1 : (Float) -> Unit {
    override fun invoke(p1: Float) = Unit
}
