/*
 * Reports page views, video views and user interactions to the Chartbeat tracker, but only while
 * the consent SDK lists no globally disabled purposes. Each override first calls the base
 * implementation, then checks isEnabled. It then reads section, title and author from the
 * chartbeat map of the analytics data. A playback request stores its section. Closing playback
 * then marks that stored section as left rather than reading it again.
 */
package com.velnemex.ethanol.common.analytics

import android.content.Context
import com.chartbeat.androidsdk.Tracker
import com.velnemex.ethanol.repository.auvio.data.AnalyticsData
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.farkit.analytics.AnalyticsManager
import com.velnemex.farkit.log.Log
import io.didomi.sdk.Didomi

class ChartbeatAnalyticsModule(private val context: Context) : IAuvioAnalyticsModule.Stub() {

    private val TAG = "ChartbeatAnalyticsModule"

    /**
     * Holds the section of the last tracked playback. It is not cleared on close, so a later close
     * without a new request reports the same section again.
     */
    private var curentPlayingVideoSection: String? = null

    override fun onPageDisplayed(data: AnalyticsData?) {
        super.onPageDisplayed(data)

        if (!isEnabled) {
            return
        }

        Log.v(TAG, "onPageDisplayed(data: ${data?.chartbeat}")

        val section = data?.chartbeat?.get("section") as? String
        val author = data?.chartbeat?.get("author") as? String
        val title = data?.chartbeat?.get("title") as? String

        // Without a section nothing is tracked. The author is set only after a view with a section
        // has been tracked.
        if (section != null) {
            Tracker.trackView(context, section, title)
            if (author != null) {
                Tracker.setAuthors(author)
            }
        }
    }

    override fun onPageHidden(data: AnalyticsData?) {
        super.onPageHidden(data)

        if (!isEnabled) {
            return
        }

        Log.v(TAG, "onPageHidden(data: ${data?.chartbeat}")

        val section = data?.chartbeat?.get("section") as? String

        if (section != null) {
            Tracker.userLeftView(section)
        }
    }

    override fun onPlaybackRequested(playbackInfo: Any, extras: Any?) {
        super.onPlaybackRequested(playbackInfo, extras)

        if (!isEnabled) {
            return
        }

        // Playback info that is not a PlaybackMedia, or that lacks a section, leaves the stored
        // section unchanged.
        val section = (playbackInfo as? PlaybackMedia)?.analyticsData?.chartbeat?.get("section") as? String
        val title = (playbackInfo as? PlaybackMedia)?.analyticsData?.chartbeat?.get("title") as? String

        if (section != null) {
            curentPlayingVideoSection = section
            Tracker.trackView(context, section, title)
        }
    }

    override fun onPlaybackClose(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        super.onPlaybackClose(playbackInfo, currentPosition, extras)

        if (!isEnabled) {
            return
        }

        val section = curentPlayingVideoSection

        if (section != null) {
            Tracker.userLeftView(section)
        }
    }

    override fun onInteracted(device: AnalyticsManager.InteractionDevice, extras: Any?) {
        super.onInteracted(device, extras)

        if (!isEnabled) {
            return
        }

        Tracker.userInteracted()
    }

    /**
     * True only when the global disabled purposes list is empty. It is read on every call, so a
     * consent change applies from the next event.
     */
    val isEnabled: Boolean
        get() = Didomi.getInstance().userStatus.purposes.global.disabled.isEmpty()

}
