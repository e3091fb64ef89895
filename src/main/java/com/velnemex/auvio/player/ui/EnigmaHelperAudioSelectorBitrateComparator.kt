/*
 * Uses the wrapped comparator first and breaks its ties by ascending bitrate. For example, two
 * 720p tracks order 1500 before 3000.
 */
package com.velnemex.auvio.player.ui

import com.lanrerix.enigma.core.video.IVideoTrack

class EnigmaHelperAudioSelectorBitrateComparator(
    private val thenBy: Comparator<IVideoTrack>,
) : Comparator<IVideoTrack> {
    override fun compare(first: IVideoTrack, second: IVideoTrack): Int {
        val compare = thenBy.compare(first, second)
        return if (compare == 0) compareValues(first.bitrate, second.bitrate) else compare
    }
}
