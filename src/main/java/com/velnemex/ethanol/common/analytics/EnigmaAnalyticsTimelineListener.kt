/*
 * Forwards each reported timeline position start to the analytics manager, skipping updates where
 * the position or its start is null.
 */
package com.velnemex.ethanol.common.analytics

import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.player.timeline.BaseTimelineListener
import com.lanrerix.enigma.core.player.timeline.ITimelinePosition

class EnigmaAnalyticsTimelineListener(
    val analyticsManager: AuvioAnalyticsManager,
    val enigmaPlayer: EnigmaPlayer
) : BaseTimelineListener() {

    override fun onCurrentPositionChanged(timelinePosition: ITimelinePosition?) {
        super.onCurrentPositionChanged(timelinePosition)
        // As in the player listener, a new Any() is passed as playbackInfo.
        timelinePosition?.start?.let { analyticsManager.notifyOnPlaybackCurrentPositionChanged(Any(), it) }
    }

}
