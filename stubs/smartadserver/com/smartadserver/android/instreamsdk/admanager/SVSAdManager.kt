// Stand-in for the Smart AdServer instream SDK's ad manager (not served here). The ad service is not
// rebuilt and no ad is played: once started with the content player's plugin (and the SDK
// configured, see SVSConfiguration), the manager plays the breaks its ad rule places on the content
// (the first rule holding for the content's duration): a preroll at start, midrolls when the content
// position passes each percent of its duration, a postroll when it nears its end (checked every
// 250 ms on the main looper while resumed). A break: adBreakType is set, the plugin's
// adBreakStarted and the listeners' onAdBreakStarted(type) are called, then, on the next turn of the
// main looper, the break ends: adBreakType goes back to null, the listeners get onAdBreakEnded(type)
// and the plugin's adBreakEnded hands control back to the content. Each break is recorded in
// `breaks`. onPause/onResume stop and restart the checks; onDestroy ends them for good.
package com.smartadserver.android.instreamsdk.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.smartadserver.android.instreamsdk.SVSContentPlayerPlugin
import com.smartadserver.android.instreamsdk.adrules.SVSAdRule
import com.smartadserver.android.instreamsdk.adrules.SVSAdRuleData
import com.smartadserver.android.instreamsdk.model.adbreak.SVSAdBreakType
import com.smartadserver.android.instreamsdk.model.adplacement.SVSAdPlacement
import com.smartadserver.android.instreamsdk.model.adplayerconfig.SVSAdPlayerConfiguration
import com.smartadserver.android.instreamsdk.model.contentdata.SVSContentData
import com.smartadserver.android.instreamsdk.util.SVSConfiguration
import java.util.concurrent.CopyOnWriteArrayList

class SVSAdManager(
    val context: Context,
    val placement: SVSAdPlacement,
    val adRules: Array<SVSAdRule>,
    val adPlayerConfiguration: SVSAdPlayerConfiguration,
    val contentData: SVSContentData,
) {
    interface AdManagerListener {
        fun onAdBreakStarted(adBreakType: SVSAdBreakType) {}
        fun onAdBreakEnded(adBreakType: SVSAdBreakType) {}
    }

    /** A break played: its type, how many ads the rule gave it and the content position (ms). */
    data class Break(val type: SVSAdBreakType, val adCount: Int, val contentPositionMs: Long)

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = CopyOnWriteArrayList<AdManagerListener>()
    private var plugin: SVSContentPlayerPlugin? = null
    private val playedMidrolls = mutableSetOf<Double>()
    private var postrollPlayed = false
    private var resumed = true
    private var destroyed = false

    /** The break in progress, null between breaks. */
    @Volatile
    var adBreakType: SVSAdBreakType? = null
        private set

    val breaks: MutableList<Break> = CopyOnWriteArrayList()

    private val tick = object : Runnable {
        override fun run() {
            check()
            if (plugin != null && resumed && !destroyed) handler.postDelayed(this, TICK_MS)
        }
    }

    fun addAdManagerListener(listener: AdManagerListener) {
        listeners += listener
    }

    fun start(plugin: SVSContentPlayerPlugin) {
        if (destroyed || this.plugin != null) return
        this.plugin = plugin
        if (!SVSConfiguration.getSharedInstance().isConfigured) return
        data(SVSAdBreakType.PREROLL)?.let { playBreak(it) }
        schedule()
    }

    fun onPause() {
        resumed = false
        handler.removeCallbacks(tick)
    }

    fun onResume() {
        resumed = true
        schedule()
    }

    fun onDestroy() {
        destroyed = true
        handler.removeCallbacks(tick)
        listeners.clear()
        plugin = null
    }

    private fun schedule() {
        handler.removeCallbacks(tick)
        if (plugin != null && resumed && !destroyed && SVSConfiguration.getSharedInstance().isConfigured) {
            handler.postDelayed(tick, TICK_MS)
        }
    }

    private fun rule(): SVSAdRule? {
        val durationMs = plugin?.getContentDuration() ?: return null
        return if (durationMs <= 0) adRules.firstOrNull() else adRules.firstOrNull { it.holdsFor(durationMs / 1000) }
    }

    private fun data(type: SVSAdBreakType): SVSAdRuleData? =
        rule()?.data?.firstOrNull { it.type == type && it.instances > 0 }

    private fun check() {
        val plugin = plugin ?: return
        if (adBreakType != null) return
        val duration = plugin.getContentDuration()
        if (duration <= 0) return // live or unknown: no midroll or postroll
        val position = plugin.getCurrentPosition()
        // Only the rule data's percents place midrolls here; the SDK can also place them by time
        // offsets and intervals, which this check never reads.
        data(SVSAdBreakType.MIDROLL)?.let { midroll ->
            // A jump past several midroll points plays one break for all of them.
            val due = (midroll.percents ?: DoubleArray(0)).filter { it !in playedMidrolls && position >= duration * it / 100 }
            if (due.isNotEmpty()) {
                playedMidrolls += due
                playBreak(midroll)
                return
            }
        }
        if (!postrollPlayed && position >= duration - TICK_MS) {
            postrollPlayed = true
            data(SVSAdBreakType.POSTROLL)?.let { playBreak(it) }
        }
    }

    private fun playBreak(data: SVSAdRuleData) {
        val plugin = plugin ?: return
        val type = data.type
        adBreakType = type
        breaks += Break(type, data.instances, plugin.getCurrentPosition())
        plugin.adBreakStarted()
        listeners.forEach { it.onAdBreakStarted(type) }
        handler.post {
            adBreakType = null
            if (!destroyed) {
                listeners.forEach { it.onAdBreakEnded(type) }
                plugin.adBreakEnded()
            }
        }
    }

    private companion object {
        const val TICK_MS = 250L
    }
}
