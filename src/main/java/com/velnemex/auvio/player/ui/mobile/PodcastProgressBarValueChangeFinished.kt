/*
 * Slider change-finished callback that does nothing when invoked.
 */
package com.velnemex.auvio.player.ui.mobile

internal object PodcastProgressBarValueChangeFinished : () -> Unit {
    override fun invoke() = Unit
}
