/*
 * A callback that takes no arguments and does nothing when invoked.
 */
package com.velnemex.auvio.player.ui

object PlayerTVComposeViewProgressBarAction4 : () -> Unit {
    override fun invoke() = Unit
}
