/*
 * Defers to the wrapped comparator and falls back to ascending bitrate only when it returns 0. For
 * example, equal heights at 1500 and 3000 give 1500 first.
 */
package com.velnemex.auvio.player.ui

import com.lanrerix.enigma.core.video.IVideoTrack

class EnigmaHelperAudioSelectorInlinedThenBy(
    private val thenBy: Comparator<IVideoTrack>,
) : Comparator<IVideoTrack> {
    override fun compare(a: IVideoTrack, b: IVideoTrack): Int {
        val previousCompare = thenBy.compare(a, b)
        return if (previousCompare != 0) previousCompare else compareValues(a.bitrate, b.bitrate)
    }
}
