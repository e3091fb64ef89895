package com.velnemex.ethanol.common.analytics

import com.velnemex.ethanol.repository.auvio.data.AnalyticsData
import com.velnemex.farkit.analytics.AnalyticsManager
import com.velnemex.farkit.log.Log

/**
 * Analytics module that logs analytics events.
 */
class LoggerAnalyticsModule : IAuvioAnalyticsModule {

    /**
     * Held as an instance property rather than a companion constant, so each instance carries its
     * own copy. Every Log.v call in this class passes it as the tag, so all of this module's
     * output can be filtered under one name.
     */
    private val TAG = "LoggerAnalyticsModule"

    /**
     * Writes one verbose line per call. The string template renders extras with its toString, or
     * as the text null when it is absent, so a null extras never throws here. The class keeps no
     * state besides the tag, so hooks may be called in any order or repeatedly.
     */
    override fun onEnterFragment(fragmentClass: Class<*>, extras: Any?) {
        Log.v(TAG, "onEnterFragment(fragmentClass: $fragmentClass, extras: $extras)")
    }

    override fun onLeaveFragment(fragmentClass: Class<*>, extras: Any?) {
        Log.v(TAG, "onLeaveFragment(fragmentClass: $fragmentClass, extras: $extras)")
    }

    /**
     * The entry string is logged as given, with no trimming or mapping, so an empty entry yields
     * an empty value in the message.
     */
    override fun onMenuItemSelected(entry: String) {
        Log.v(TAG, "onMenuItemSelected(entry: $entry)")
    }

    override fun onPerformSearch(term: String, action: String) {
        Log.v(TAG, "onPerformSearch(term: $term, action: $action)")
    }

    /**
     * playbackInfo is typed Any, so the log shows whatever that object's toString returns. No cast
     * or type check is made, and any kind of object is accepted.
     */
    override fun onStartLiveStream(playbackInfo: Any, extras: Any?) {
        Log.v(TAG, "onStartLiveStream(playbackInfo: $playbackInfo, extras: $extras)")
    }

    override fun onOpenLiveStream(playbackInfo: Any, extras: Any?) {
        Log.v(TAG, "onOpenLiveStream(playbackInfo: $playbackInfo, extras: $extras)")
    }

    override fun onZapToChannel(channel: Any, extras: Any?) {
        Log.v(TAG, "onZapToChannel(channel: $channel, extras: $extras)")
    }

    override fun onCloseLiveStream(playbackInfo: Any, extras: Any?) {
        Log.v(TAG, "onCloseLiveStream(playbackInfo: $playbackInfo, extras: $extras)")
    }

    /**
     * The message mirrors the parameter list, so each logged line can be matched to the hook that
     * fired it.
     */
    override fun onPlaybackRequested(playbackInfo: Any, extras: Any?) {
        Log.v(TAG, "onPlaybackRequested(playbackInfo: $playbackInfo, extras: $extras)")
    }

    override fun onPlaybackStart(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        Log.v(TAG, "onPlaybackStart(playbackInfo: $playbackInfo, extras: $extras)")
    }

    override fun onPlaybackEnd(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        Log.v(TAG, "onPlaybackEnd(playbackInfo: $playbackInfo, currentPosition: $currentPosition, extras: $extras)")
    }

    /**
     * The message is the fixed text onEnded rather than the method name, so a log search for
     * onPlaybackEnded will not find these entries.
     */
    override fun onPlaybackEnded() {
        Log.v(TAG, "onEnded")
    }

    override fun onPlaybackClose(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        Log.v(TAG, "onPlaybackClose(playbackInfo: $playbackInfo, currentPosition: $currentPosition, extras: $extras)")
    }

    override fun onPlaybackCurrentPositionChanged(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        Log.v(
            TAG,
            "onPlaybackCurrentPositionChanged(playbackInfo: $playbackInfo, currentPosition: $currentPosition, extras: $extras)"
        )
    }

    /**
     * The message starts with onPause rather than the method name. Search for that prefix when
     * tracing pauses in the log.
     */
    override fun onPlaybackPaused(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        Log.v(
            TAG,
            "onPause(playbackInfo: $playbackInfo, currentPosition: $currentPosition, extras: $extras)"
        )
    }

    /**
     * The message starts with onResume, mirroring the onPause prefix used for pauses. For example,
     * a resume at position 12000 logs onResume(playbackInfo: …, currentPosition: 12000, extras:
     * …).
     */
    override fun onPlaybackResumed(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        Log.v(
            TAG,
            "onResume(playbackInfo: $playbackInfo, currentPosition: $currentPosition, extras: $extras)"
        )
    }

    override fun onPlaybackRestart() {
        Log.v(TAG, "onPlaybackRestart()")
    }

    override fun onSeekStarted(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        Log.v(
            TAG,
            "onSeekStarted(playbackInfo: $playbackInfo, currentPosition: $currentPosition, extras: $extras)"
        )
    }

    override fun onSeekEnded(playbackInfo: Any, currentPosition: Long, extras: Any?) {
        Log.v(
            TAG,
            "onSeekEnded(playbackInfo: $playbackInfo, currentPosition: $currentPosition, extras: $extras)"
        )
    }

    /**
     * Here extras follows the event name after a space instead of inside parentheses. Parsers of
     * these lines must allow both formats.
     */
    override fun onPlaybackChangeQuality(extras: Any?) {
        Log.v(TAG, "onPlaybackChangeQuality $extras")
    }

    override fun onPlaybackChangeSubtitle(extras: Any?) {
        Log.v(TAG, "onPlaybackChangeSubtitle $extras")
    }

    override fun onPlaybackChangeAudio(extras: Any?) {
        Log.v(TAG, "onPlaybackChangeAudio $extras")
    }

    override fun onPlaybackCast() {
        Log.v(TAG, "onPlaybackCast")
    }

    override fun onPlaybackForward(value: Int) {
        Log.v(TAG, "onPlaybackForward")
    }

    override fun onPlaybackRewind(value: Int) {
        Log.v(TAG, "onPlaybackRewind")
    }

    override fun onPlaybackBingeWatchingNextAuto() {
        Log.v(TAG, "onPlaybackBingeWatchingNextAuto")
    }

    override fun onPlaybackBingeWatchingNextManual() {
        Log.v(TAG, "onPlaybackBingeWatchingNextManual")
    }

    override fun onPlaybackRecoWatchAgain() {
        Log.v(TAG, "onPlaybackRecoWatchAgain")
    }

    override fun onPlaybackRecoSkip() {
        Log.v(TAG, "onPlaybackRecoSkip")
    }

    override fun onPlaybackRecoNext() {
        Log.v(TAG, "onPlaybackRecoNext")
    }

    override fun onPlaybackRecoLikeAlso() {
        Log.v(TAG, "onPlaybackRecoLikeAlso")
    }

    /**
     * Only a fixed event name is written and no progress is tracked here. Whether each threshold
     * fires once per playback is up to the caller, and three calls simply give three lines.
     */
    override fun onPlaybackReached50() {
        Log.v(TAG, "onPlaybackReached50")
    }

    override fun onPlaybackReached95() {
        Log.v(TAG, "onPlaybackReached95")
    }

    override fun onPlaybackReached5() {
        Log.v(TAG, "onPlaybackReached5")
    }

    /**
     * The start flag is printed as true or false, so a buffering spell shows up as a pair of
     * lines: first with start: true, then with start: false.
     */
    override fun onBufferingStateChanged(playbackInfo: Any, currentPosition: Long, start: Boolean, extras: Any?) {
        Log.v(TAG, "onBufferingStateChanged(playbackInfo: $playbackInfo, start: $start, extras: $extras)")
    }

    /**
     * percent is logged unchanged with no range check, so a value outside 0 to 100 appears exactly
     * as passed.
     */
    override fun onBuffering(playbackInfo: Any, percent: Int, extras: Any?) {
        Log.v(TAG, "onBuffering(playbackInfo: $playbackInfo, percent: $percent, extras: $extras)")
    }

    override fun onPlaybackError(playbackInfo: Any, reason: Any, extras: Any?) {
        Log.v(TAG, "onPlaybackError(playbackInfo: $playbackInfo, reason: $reason, extras: $extras)")
    }

    /**
     * duration is logged as a raw Long with no unit conversion. reason is a non-null String and is
     * printed verbatim.
     */
    override fun onStartupFailed(duration: Long, reason: String) {
        Log.v(TAG, "onStartupFailed(duration: $duration, reason: $reason)")
    }

    override fun onStartupFinished(duration: Long) {
        Log.v(TAG, "onStartupFinished(duration: $duration)")
    }

    /**
     * data is a nullable AnalyticsData. It appears through its toString, or as null, so the level
     * of detail depends on that type's string form.
     */
    override fun onWidgetInteraction(action: String, area: String, data: AnalyticsData?) {
        Log.v(TAG, "onWidgetInteraction(action: $action, area: $area, data: $data)")
    }

    override fun onTrailerWidgetInteraction(action: String, area: String, data: AnalyticsData?) {
        Log.v(TAG, "onTrailerWidgetInteraction(action: $action, area: $area, data: $data)")
    }

    override fun onPageHidden(data: AnalyticsData?) {
        Log.v(TAG, "onPageHidden(data: $data)")
    }

    override fun onPageDisplayed(data: AnalyticsData?) {
        Log.v(TAG, "onPageDisplayed(data: $data)")
    }

    override fun onWidgetShown(data: AnalyticsData?) {
        Log.v(TAG, "onWidgetShown(data: $data)")
    }

    override fun onItemClicked(item: Any, extras: Any?) {
        Log.v(TAG, "onItemClicked(item: $item, extras: $extras)")
    }

    /**
     * device is rendered through the string form of AnalyticsManager.InteractionDevice. No mapping
     * to a label happens in this class.
     */
    override fun onInteracted(device: AnalyticsManager.InteractionDevice, extras: Any?) {
        Log.v(TAG, "onInteracted(device: $device, extras: $extras)")
    }

    /**
     * Logs the transition only. Nothing is flushed or paused here when the app moves to the
     * background.
     */
    override fun onAppGoesBackground(extras: Any?) {
        Log.v(TAG, "onAppGoesBackground(extras: $extras)")
    }

    override fun onAppGoesForeground(extras: Any?) {
        Log.v(TAG, "onAppGoesForeground(extras: $extras)")
    }
}
