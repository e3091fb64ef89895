/*
 * Extends the analytics module contract with callbacks for pages, widgets, menus, search, playback
 * controls and startup. It also supplies Stub, so an implementation such as GemiusAnalyticsModule
 * overrides only the callbacks it reports.
 */
package com.velnemex.ethanol.common.analytics

import com.velnemex.ethanol.repository.auvio.data.AnalyticsData
import com.velnemex.farkit.analytics.IAnalyticsModule

interface IAuvioAnalyticsModule : IAnalyticsModule {
    /**
     * Overrides inherit these null defaults, and Kotlin forbids restating them, which is why
     * Stub's versions declare none.
     */
    fun onPageDisplayed(data: AnalyticsData? = null)
    fun onPageHidden(data: AnalyticsData? = null)
    fun onWidgetInteraction(action: String, area: String, data: AnalyticsData? = null)
    fun onTrailerWidgetInteraction(action: String, area: String, data: AnalyticsData? = null)
    fun onMenuItemSelected(entry: String)

    fun onPlaybackRestart()
    fun onPlaybackForward(value: Int)
    fun onPlaybackRewind(value: Int)
    fun onPlaybackCast()
    fun onPlaybackBingeWatchingNextManual()
    fun onPlaybackBingeWatchingNextAuto()
    fun onPlaybackReached5()
    fun onPlaybackReached50()
    fun onPlaybackReached95()
    fun onPlaybackRecoWatchAgain()
    fun onPlaybackRecoSkip()
    fun onPlaybackRecoLikeAlso()
    fun onPlaybackRecoNext()
    fun onPlaybackEnded()
    fun onPlaybackChangeAudio(extras: Any?)
    fun onPlaybackChangeSubtitle(extras: Any?)
    fun onPlaybackChangeQuality(extras: Any?)
    fun onWidgetShown(data: AnalyticsData? = null)
    fun onPerformSearch(term: String, action: String)

    /**
     * Both startup outcomes report a duration, and only failure adds a reason string.
     */
    fun onStartupFinished(duration: Long)
    fun onStartupFailed(duration: Long, reason: String)

    /**
     * Stub takes the base callbacks from IAnalyticsModule.Stub and gives every method of this
     * interface an empty body. Being open, it lets a subclass call super first, as
     * GemiusAnalyticsModule does, with no effect at this level.
     */
    open class Stub : IAnalyticsModule.Stub(), IAuvioAnalyticsModule {
        override fun onPageDisplayed(data: AnalyticsData?) { }
        override fun onPageHidden(data: AnalyticsData?) { }
        override fun onWidgetInteraction(action: String, area: String, data: AnalyticsData?) { }
        override fun onTrailerWidgetInteraction(action: String, area: String, data: AnalyticsData?) { }
        override fun onMenuItemSelected(entry: String) {
            //not implemented
        }

        override fun onPlaybackRestart() {
            //not implemented
        }

        override fun onPlaybackForward(value: Int) {
            //not implemented
        }

        override fun onPlaybackRewind(value: Int) {
            //not implemented
        }

        override fun onPlaybackCast() {
            //not implemented
        }

        override fun onPlaybackBingeWatchingNextManual() {
            //not implemented
        }

        override fun onPlaybackBingeWatchingNextAuto() {
            //not implemented
        }

        override fun onPlaybackReached5() {
            //not implemented
        }

        override fun onPlaybackReached50() {
            //not implemented
        }

        override fun onPlaybackReached95() {
            //not implemented
        }

        override fun onPlaybackRecoWatchAgain() {
            //not implemented
        }

        override fun onPlaybackRecoSkip() {
            //not implemented
        }

        override fun onPlaybackRecoLikeAlso() {
            //not implemented
        }

        override fun onPlaybackRecoNext() {
            //not implemented
        }

        override fun onPlaybackEnded() {
            //not implemented
        }

        override fun onPlaybackChangeAudio(extras: Any?) {
            //not implemented
        }

        override fun onPlaybackChangeSubtitle(extras: Any?) {
            //not implemented
        }

        override fun onPlaybackChangeQuality(extras: Any?) {
            //not implemented
        }

        override fun onWidgetShown(data: AnalyticsData?) {
            //not implemented
        }

        override fun onPerformSearch(term: String, action: String) {
            //not implemented
        }

        // onPlaybackRequested is not declared in this interface but is overridden again here with
        // an empty body. A super call from a subclass therefore stops here instead of reaching
        // IAnalyticsModule.Stub.
        override fun onPlaybackRequested(playbackInfo: Any, extras: Any?) { }
        override fun onStartupFinished(duration: Long) {
            //not implemented
        }

        override fun onStartupFailed(duration: Long, reason: String) {
            //not implemented
        }

    }
}
