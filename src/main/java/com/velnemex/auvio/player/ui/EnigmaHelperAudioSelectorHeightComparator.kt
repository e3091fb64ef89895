/*
 * Orders video tracks by ascending height. Equal heights return 0, which leaves tie-breaking to a
 * chained comparator.
 */
package com.velnemex.auvio.player.ui

import com.lanrerix.enigma.core.video.IVideoTrack

class EnigmaHelperAudioSelectorHeightComparator : Comparator<IVideoTrack> {
    override fun compare(first: IVideoTrack, second: IVideoTrack): Int = compareValues(first.height, second.height)
}
