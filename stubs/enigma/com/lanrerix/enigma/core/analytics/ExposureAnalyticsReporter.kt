// Stand-in for the Enigma player SDK: reports a playback's progress to exposure's event sink
// (POST .../eventsink/send), where the backend keeps a signed-in user's progress as play history.
package com.lanrerix.enigma.core.analytics

import com.lanrerix.enigma.core.context.Exposure
import com.lanrerix.enigma.core.session.Session
import org.json.JSONArray
import org.json.JSONObject

internal class ExposureAnalyticsReporter(
    private val session: Session,
    private val assetId: String,
    private val playSessionId: String,
    private val offsetMs: () -> Long,
) : IAnalyticsReporter {
    private fun send(type: String) {
        val now = System.currentTimeMillis()
        val event = JSONObject().put("EventType", type).put("OffsetTime", offsetMs()).put("Timestamp", now)
            .put("AssetId", assetId).put("PlaySessionId", playSessionId)
        Exposure.send(session, "eventsink/send", JSONObject().put("DispatchTime", now).put("Payload", JSONArray().put(event)))
    }

    override fun playbackStarted(
        playbackId: Long, muxBeaconData: String?, sourceType: String?, customDimension7: Long?, customDimension6: Int?, customDimension9: String?,
    ) = send("Playback.Started")

    override fun playbackPaused(playbackId: Long) = send("Playback.Paused")
    override fun playbackResumed(playbackId: Long) = send("Playback.Resumed")
    override fun playbackScrubbedTo(playbackId: Long) = send("Playback.ScrubbedTo")
    override fun playbackHeartbeat(playbackId: Long) = send("Playback.Heartbeat")
    override fun playbackCompleted(playbackId: Long) = send("Playback.Completed")
    override fun playbackAborted(playbackId: Long) = send("Playback.Aborted")
}
