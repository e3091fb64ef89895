/*
 * Slider value-change callback that ignores the value and does nothing.
 */
package com.velnemex.auvio.player.ui.mobile

internal object PodcastProgressBarValueChange : (Float) -> Unit {
    override fun invoke(value: Float) = Unit
}
