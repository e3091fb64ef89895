// Stand-in for the Enigma player SDK: the player's timeline, read from EnigmaPlayer.timeline. Positions are
// milliseconds: from 0 for VOD, wall-clock (epoch) times for live. Listeners hear the position, the seekable
// bounds and, for live, the live edge as the main looper clock moves them.
package com.lanrerix.enigma.core.player.timeline

import com.google.android.exoplayer2.metadata.Metadata
import com.lanrerix.enigma.core.time.Duration

interface ITimelinePosition {
    val start: Long

    fun add(duration: Duration): ITimelinePosition

    fun subtract(duration: Duration): ITimelinePosition
}

internal data class TimelinePosition(override val start: Long) : ITimelinePosition {
    override fun add(duration: Duration) = TimelinePosition(start + duration.inMillis)

    override fun subtract(duration: Duration) = TimelinePosition(start - duration.inMillis)
}

interface ITimeline {
    val currentPosition: ITimelinePosition
    val currentStartBound: ITimelinePosition?
    val currentEndBound: ITimelinePosition?
    val livePosition: ITimelinePosition?

    fun addListener(listener: ITimelineListener)

    fun removeListener(listener: ITimelineListener)
}

interface ITimelineListener {
    fun onCurrentPositionChanged(timelinePosition: ITimelinePosition?)

    fun onBoundsChanged(boundsMin: ITimelinePosition?, boundsMax: ITimelinePosition?)

    fun onLivePositionChanged(timelinePosition: ITimelinePosition?)

    fun onVisibilityChanged(visible: Boolean)

    /** Timed DASH metadata (emsg); never sent here, since no media is decoded. */
    fun onDashMetadata(metadata: Metadata?)
}

open class BaseTimelineListener : ITimelineListener {
    override fun onCurrentPositionChanged(timelinePosition: ITimelinePosition?) {}
    override fun onBoundsChanged(boundsMin: ITimelinePosition?, boundsMax: ITimelinePosition?) {}
    override fun onLivePositionChanged(timelinePosition: ITimelinePosition?) {}
    override fun onVisibilityChanged(visible: Boolean) {}
    override fun onDashMetadata(metadata: Metadata?) {}
}
