/*
 * Turns the XML nodes of an in-stream event message into ad-replacement state on the player view
 * model. parseMessage makes two passes over the nodes. The first pass clears the collected
 * tracking URLs if any node is a clickThrough. The second pass starts a per-second countdown for a
 * breakStart node, publishes and later expires a clickThrough URL, and appends clickTracking URLs.
 * The show-more URL and the tracking list are only changed under the listener's clickThroughMutex.
 */
package com.velnemex.auvio.player.ui

import com.velnemex.farkit.log.Log
import com.google.android.exoplayer2.metadata.emsg.EventMessage
import com.lanrerix.enigma.core.player.EnigmaPlayerState
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.sync.withLock
import org.w3c.dom.NodeList

class EventMessageParser(
    private val elements: NodeList,
    private val listener: EnigmaHelperTimelineListener,
    private val helper: EnigmaHelper,
    private val message: EventMessage,
) {

    /**
     * The clearing pass runs before any tracking URL is added, so a clickThrough node placed after
     * clickTracking nodes in the same message does not wipe them.
     */
    suspend fun parseMessage() {
        for (event in 0 until elements.length) {
            val eventNodeType = elements.item(event).attributes.getNamedItem("event")
            if (eventNodeType != null) {
                val type = eventNodeType.textContent
                if (type == "clickThrough") {
                    Log.w(TAG, "Click through block, reset tracking urls")
                    listener.clickThroughMutex.withLock {
                        helper.playerStateViewModel.adsReplacementTrackingUrls.clear()
                    }
                }
            }
        }

        for (event in 0 until elements.length) {
            val eventNode = elements.item(event)
            val eventNodeKind = eventNode.attributes.getNamedItem("kind")
            if (eventNodeKind?.textContent == "breakStart") {
                val eventNodeDuration = eventNode.attributes.getNamedItem("duration")
                // A missing duration skips the countdown, while a non-numeric one makes toFloat
                // throw out of parseMessage.
                eventNodeDuration?.textContent?.toFloat()?.let { duration ->
                    Log.w(TAG, "Ad replacement started")
                    // Ad replacement start
                    MainScope().launch {
                        var remaining = duration
                        helper.playerStateViewModel.adsReplacementPlaying.value = true
                        helper.playerStateViewModel.showInterface()
                        // The do-while posts at least once, even for a zero or negative duration.
                        // With a duration of 2.5 it posts 2, then 1, and stops once remaining
                        // reaches 0.5.
                        do {
                            Log.i(TAG, "remaining : $remaining sec")
                            helper.playerStateViewModel.adsReplacementRemainingTime.postValue(remaining.toInt())
                            remaining--
                            delay(1.seconds)
                            // When the player goes idle the flag is cleared and the job is
                            // cancelled. The cancellation takes effect at yield, so the finishing
                            // lines below do not run.
                            if (helper.enigmaPlayer.state == EnigmaPlayerState.IDLE) {
                                Log.w(TAG, "playback finished")
                                helper.playerStateViewModel.adsReplacementPlaying.value = false
                                this.cancel()
                            }
                            yield()
                        } while (remaining > 0)
                        Log.w(TAG, "Ad replacement finished")
                        helper.playerStateViewModel.adsReplacementPlaying.value = false
                        helper.playerStateViewModel.showInterface()
                    }
                }
            }

            val eventNodeType = eventNode.attributes.getNamedItem("event")
            if (eventNodeType != null) {
                val eventType = eventNodeType.textContent

                if (eventType == "clickThrough") {
                    Log.w(TAG, "Click through -> ${eventNode.textContent}")
                    listener.clickThroughMutex.withLock {
                        helper.playerStateViewModel.adsReplacementShowMoreUrl.postValue(eventNode.textContent)
                    }
                    // Cancelling the previous timer means only the newest clickThrough controls
                    // when the URL expires, and each one restarts a window of message.durationMs.
                    listener.clickThroughValidityJob?.cancel()
                    listener.clickThroughValidityJob =
                        MainScope().launch {
                            delay(message.durationMs)
                            Log.w(TAG, "Click through invalidated")
                            listener.clickThroughMutex.withLock {
                                helper.playerStateViewModel.adsReplacementShowMoreUrl.postValue(null)
                                helper.playerStateViewModel.adsReplacementTrackingUrls.clear()
                            }
                        }
                }

                // Tracking URLs accumulate until a later clickThrough message clears them or the
                // validity timer expires.
                if (eventType == "clickTracking") {
                    Log.w(TAG, "Click tracking -> ${eventNode.textContent}")
                    listener.clickThroughMutex.withLock {
                        helper.playerStateViewModel.adsReplacementTrackingUrls.add(eventNode.textContent)
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "EnigmaHelper"
    }
}
