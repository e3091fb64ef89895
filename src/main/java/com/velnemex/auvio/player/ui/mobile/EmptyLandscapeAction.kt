/*
 * Landscape action callback that does nothing when invoked.
 */
package com.velnemex.auvio.player.ui.mobile

internal object EmptyLandscapeAction : () -> Unit {
    override fun invoke() = Unit
}
