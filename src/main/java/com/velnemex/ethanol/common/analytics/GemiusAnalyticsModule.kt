/*
 * Reports page views and playback events to the Gemius SDK. onPageDisplayed sends an audience
 * event built from the page's string parameters. onPlaybackRequested stores the media id and opens
 * a new program on the shared Player. Every later playback callback sends a program event under
 * that stored id, with the position divided by 1000. A request must therefore come before the
 * other playback callbacks for their events to carry the right program id.
 */
package com.velnemex.ethanol.common.analytics

import android.content.Context
import com.velnemex.ethanol.repository.auvio.data.AnalyticsData
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.farkit.log.Log
import com.gemius.sdk.audience.AudienceEvent
import com.gemius.sdk.stream.EventProgramData
import com.gemius.sdk.stream.Player
import com.gemius.sdk.stream.PlayerData
import com.gemius.sdk.stream.ProgramData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class GemiusAnalyticsModule(private val context: Context,
                            private val pageId: String,
                            private val playerId: String,
                            private val embedId: String,
                            private val serverHost: String): IAuvioAnalyticsModule.Stub() {
    private val TAG = "GemiusAnalyticsModule"

    /**
     * Set only in onPlaybackRequested from a PlaybackMedia; every program event reuses whatever id
     * was last stored.
     */
    private var programId: String = ""
    /**
     * Built on the main thread. runBlocking holds the constructing thread until the Player exists;
     * on the main thread itself, Main.immediate builds it in place instead of waiting on itself.
     */
    private var player: Player = runBlocking(Dispatchers.Main.immediate) {
        Player("Enigma Player", serverHost, playerId, PlayerData()).apply {
            setContext(this@GemiusAnalyticsModule.context)
        }
    }

    /**
     * Sends nothing when data or its gemius map is null.
     */
    override fun onPageDisplayed(data: AnalyticsData?) {
        super.onPageDisplayed(data)
        Log.v(TAG, "onPageDisplayed(data: ${data?.gemius}")
        data?.gemius?.let { screenData ->
            val event = AudienceEvent(context)
            event.scriptIdentifier = pageId
            // Only String values become extra parameters; any other entry is skipped, so a number
            // in the map never reaches the event.
            screenData.forEach { entry ->
                val value = entry.value
                if (value !is String) {
                    return@forEach
                }
                event.addExtraParameter(entry.key, value)
            }
            event.sendEvent()
        }
    }

    /**
     * Requests whose playbackInfo is not a PlaybackMedia leave programId and the Player untouched.
     */
    override fun onPlaybackRequested(playbackInfo: Any, extras: Any?) {
        super.onPlaybackRequested(playbackInfo, extras)

        (playbackInfo as? PlaybackMedia)?.let { media ->
            Log.v(TAG, "onPlaybackRequested(data: ${media.analyticsData?.gemiusPlayer}")
            programId = media.id
            val programData = ProgramData()
            // Unlike the page parameters, every value here is kept, converted to text with
            // toString.
            media.analyticsData?.gemiusPlayer?.forEach { entry ->
                programData.addCustomParameter(entry.key, entry.value.toString())
            }
            player.newProgram(programId, programData)
        }
    }

    override fun onPlaybackStart(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackStart(playbackInfo, currentPosition, extras)

        // The position is divided by 1000 and truncated to Int: 12345 becomes 12 and 999 becomes
        // 0.
        player.programEvent(programId, (currentPosition / 1000).toInt(), Player.EventType.PLAY, EventProgramData())
    }

    override fun onPlaybackPaused(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackPaused(playbackInfo, currentPosition, extras)

        player.programEvent(programId, (currentPosition / 1000).toInt(), Player.EventType.PAUSE, EventProgramData())
    }

    override fun onPlaybackResumed(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackResumed(playbackInfo, currentPosition, extras)

        // Resuming sends the same PLAY event type as the first start, so the Player cannot tell
        // the two apart.
        player.programEvent(programId, (currentPosition / 1000).toInt(), Player.EventType.PLAY, EventProgramData())
    }

    override fun onPlaybackClose(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackClose(playbackInfo, currentPosition, extras)

        // Close and end differ only in event type: CLOSE here, COMPLETE in onPlaybackEnd.
        player.programEvent(programId, (currentPosition / 1000).toInt(), Player.EventType.CLOSE, EventProgramData())
    }

    override fun onPlaybackEnd(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackEnd(playbackInfo, currentPosition, extras)

        player.programEvent(programId, (currentPosition / 1000).toInt(), Player.EventType.COMPLETE, EventProgramData())
    }

    override fun onBufferingStateChanged(
        playbackInfo: Any,
        currentPosition: Long,
        start: Boolean,
        extras: Any?
    ) {
        super.onBufferingStateChanged(playbackInfo, currentPosition, start, extras)

        // Buffering start sends BUFFER, while buffering end is reported as PLAY, so it reads as
        // playback continuing at that position.
        if (start) {
            player.programEvent(programId, (currentPosition / 1000).toInt(), Player.EventType.BUFFER, EventProgramData())
        } else {
            player.programEvent(programId, (currentPosition / 1000).toInt(), Player.EventType.PLAY, EventProgramData())
        }
    }

    override fun onSeekStarted(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onSeekStarted(playbackInfo, currentPosition, extras)

        // Seek is reported at the position where seeking starts; this class sends no event for
        // where it finishes.
        player.programEvent(programId, (currentPosition / 1000).toInt(), Player.EventType.SEEK, EventProgramData())
    }
}
